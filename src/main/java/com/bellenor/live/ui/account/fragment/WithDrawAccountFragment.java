/*
 * Base of the withdrawal account pages: the fields of the saved account of the page's category
 * (editable when none is saved); its channels go to the screen.
 */
package com.bellenor.live.ui.account.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellenor.live.R;
import com.bellenor.live.biz.HnAccountBiz;
import com.bellenor.live.ui.account.activity.HnWithDrawActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.utils.HnSystemUtils;
import com.hn.library.utils.HnToastUtils;
import com.reslibrarytwo.model.WithdrawAccountModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Subclasses give the account category and its fields. The page builds one labeled input per
 * field, loads the saved account through HnAccountBiz and answers that request as its listener.
 */
public abstract class WithDrawAccountFragment extends HnViewPagerBaseFragment implements BaseRequestStateListener {
    private final String mCategory;
    /** {key, label} per field. */
    private final String[][] mFields;
    /**
     * Filled in mFields order, so mEdits.get(i) is always the input for mFields[i]; collectData
     * and requestSuccess depend on this.
     */
    private final List<EditText> mEdits = new ArrayList<>();

    WithDrawAccountFragment(String category, String[][] fields) {
        mCategory = category;
        mFields = fields;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_withdraw_account;
    }

    @Override
    public void initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    }

    /**
     * Runs when the pager loads the page. It builds the rows into the root view before asking for
     * the saved account, so the inputs exist when the reply fills them.
     */
    @Override
    public void fetchData() {
        ViewGroup root = (ViewGroup) getView();
        mEdits.clear();
        for (String[] field : mFields) {
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(Gravity.CENTER_VERTICAL);
            TextView label = new TextView(getContext());
            label.setText(field[1]);
            // The label is 90dp wide, converted to pixels, and wraps its height (-2).
            row.addView(label, HnSystemUtils.dip2px(getContext(), 90), -2);
            EditText edit = new EditText(getContext());
            // A width of 0 with weight 1 lets the input take the rest of the row.
            row.addView(edit, new LinearLayout.LayoutParams(0, -2, 1));
            mEdits.add(edit);
            root.addView(row);
        }
        HnAccountBiz biz = new HnAccountBiz(mActivity);
        biz.setListener(this);
        biz.getWithdrawAccount(mCategory);
    }

    /**
     * Measures the page at its current width with an unspecified height (spec 0), which gives the
     * height its rows need. The view must already be laid out for that width to be right.
     */
    public int calculateHeight() {
        View view = getView();
        view.measure(View.MeasureSpec.makeMeasureSpec(view.getWidth(), View.MeasureSpec.EXACTLY), 0);
        return view.getMeasuredHeight();
    }

    public void setEditMode(boolean edit) {
        for (EditText editText : mEdits) editText.setEnabled(edit);
    }

    /**
     * At the first empty input it shows a toast naming the field and returns null. For example,
     * with fields {name, card} and card left blank, it shows "请输入" plus card's label and returns
     * null.
     */
    public HnHashMap collectData() {
        HnHashMap params = new HnHashMap();
        for (int i = 0; i < mFields.length; i++) {
            String value = mEdits.get(i).getText().toString().trim();
            if (TextUtils.isEmpty(value)) {
                HnToastUtils.showToastShort("请输入" + mFields[i][1]);
                return null;
            }
            params.put(mFields[i][0], value);
        }
        // Added after the fields, so the category always wins over a field with the same key.
        params.put("account_category", mCategory);
        return params;
    }

    @Override
    public void requesting() {
    }

    @Override
    public void requestSuccess(String type, String response, Object obj) {
        // Drops the reply when the page no longer has an activity or a view.
        if (mActivity == null || getView() == null) return;
        WithdrawAccountModel.DBean d = ((WithdrawAccountModel) obj).getD();
        Map<String, String> account = d.getAccount();
        for (int i = 0; i < mFields.length; i++) {
            // With no saved account, every input is cleared.
            mEdits.get(i).setText(account == null ? null : account.get(mFields[i][0]));
        }
        // A saved, non-empty account locks the inputs, while none or an empty one leaves them
        // editable. The channel list then goes to the host, which must be a HnWithDrawActivity.
        setEditMode(account == null || account.isEmpty());
        ((HnWithDrawActivity) mActivity).setChannelData(mCategory, d.getChannel_list());
    }

    @Override
    public void requestFail(String type, int code, String msg) {
        // A failure only shows the message; the inputs keep their current state.
        HnToastUtils.showToastShort(msg);
    }
}
