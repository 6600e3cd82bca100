/*
 * Runs the withdrawal screen. Entry is allowed only after a phone is bound and the real-name check
 * passes. The user picks the Alipay or bank tab; each tab is a fragment that collects account
 * fields and may also show a list of withdrawal channels. Submitting checks the amount against the
 * balance and the configured minimum, asks for confirmation, requests the service charge and only
 * then sends the withdrawal, possibly after a fee dialog. Results come back through requestSuccess
 * and requestFail, keyed by action name. commitParams carries the collected fields from submit to
 * the final request, and channel data and selections are kept in paired fields for page 0 and page
 * 1.
 */
package com.bellenor.live.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hn.library.base.BaseActivity;
import com.hn.library.base.BaseRequestStateListener;
import com.hn.library.base.HnViewPagerBaseFragment;
import com.hn.library.config.HnUrl;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;
import com.hn.library.dialog.CommDialog;
import com.hn.library.dialog.TxBaseDialogCallBack;
import com.hn.library.okgocallback.HnHashMap;
import com.hn.library.tab.SegmentTabLayout;
import com.hn.library.tab.listener.OnTabSelectListener;
import com.hn.library.utils.HnToastUtils;
import com.hn.library.utils.HnUiUtils;
import com.hn.library.view.edit.HnEditText;
import com.rance.chatui.util.ChatUiUtils;
import com.reslibrarytwo.model.HnWithdrawServiceChargeModel;
import com.reslibrarytwo.model.WithdrawAccountModel;
import com.yeyinglove.cheng.extra.ui.withdraw.WithDrawChannelAdapter;
import com.bellenor.live.R;
import com.bellenor.live.biz.HnAccountBiz;
import com.bellenor.live.ui.account.dailog.HnWithdrawErrorDialog;
import com.bellenor.live.ui.account.dailog.HnWithdrawHintDialog;
import com.bellenor.live.ui.account.dailog.HnWithdrawNoHintDialog;
import com.bellenor.live.ui.account.fragment.WithDrawAlipayFragment;
import com.bellenor.live.ui.account.fragment.WithDrawBankFragment;
import com.bellenor.live.ui.bindphone.activity.HnBindPhoneHintActivity;
import com.bellenor.live.ui.setting.activity.HnRealNameStateActivity;
import com.bellenor.live.ui.web.HnWebActivity;

import java.util.ArrayList;
import java.util.List;

public class HnWithDrawActivity extends BaseActivity implements BaseRequestStateListener {
    /**
     * The phone check comes before the certification check, so a user with neither bound is sent
     * to phone binding first. Only when both pass is the screen started, carrying the balance and
     * type as extras that onCreateNew reads back.
     */
    public static void luncher(Activity context, String money, String type) {

        if (!HnUserControl.getInstance().isHavePhone()) {
            HnBindPhoneHintActivity.luncher(context);
        } else if (!HnUserControl.getInstance().isCertificationPass()) {
            // Confirming this dialog opens the real-name status screen; the left button only
            // closes the dialog.
            CommDialog.newInstance(context).setClickListen(new CommDialog.TwoSelDialog() {
                @Override
               public void rightClick() {
                    context.startActivity(new Intent(context,HnRealNameStateActivity.class));
                }

                @Override
                public void leftClick() {

                }
            }).setContent(HnUiUtils.getString(R.string.withdraw_need_realname))
                    .setRightText(HnUiUtils.getString(R.string.go_to_realname)).showDialog();
        } else {
            context.startActivity(new Intent(context, HnWithDrawActivity.class).putExtra("money", money)
                    .putExtra("type", type));
        }
    }

    @BindView(R.id.mEtMoney)
    HnEditText mEtMoney;
    @BindView(R.id.mTvAllMoney)
    TextView mTvAllMoney;
    @BindView(R.id.mTvWithdrawNum)
    TextView mTvWithdrawNum;
    @BindView(R.id.mTvHintWithDraw)
    TextView mTvHintWithDraw;
    @BindView(R.id.mTvChangeAccount)
    TextView mTvChangeAccount;
    @BindView(R.id.mTvRule)
    TextView mTvRule;
    @BindView(R.id.mCbSelect)
    CheckBox mCbSelect;
    @BindView(R.id.mLlWithdraw)
    LinearLayout mLlWithdraw;

    /**
     * Holds the balance string exactly as passed to luncher. It is parsed as a double in the
     * all-withdraw and submit paths, so text that is not a number makes those paths throw.
     */
    private String mMoney;
    @BindView(R.id.mViewPager)
    ViewPager mViewPager;
    @BindView(R.id.mSlidTab)
    SegmentTabLayout mSlidTab;
    /**
     * Index 0 is the Alipay fragment and index 1 the bank fragment. Several methods cast by index,
     * so this order must match the tab order given to mSlidTab.
     */
    private List<HnViewPagerBaseFragment> mFragments;
    /**
     * Filled on submit from the current tab's fragment, then given withdraw_id. The service-charge
     * callback reads account_category from it, and withDrawConfirm adds cash and category before
     * sending it.
     */
    private HnHashMap commitParams;
    /**
     * Sent as the type of the service-charge request and as "category" in the withdrawal request.
     */
    private String mType;

    private HnAccountBiz mAccountBiz;
    @BindView(R.id.channelLayout)
    View channelLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Channel lists for the Alipay (1) and bank (2) tabs. Each stays null until setChannelData
     * supplies it.
     */
    private List<WithdrawAccountModel.WithdrawAccount> withdrawTypes1;
    private List<WithdrawAccountModel.WithdrawAccount> withdrawTypes2;
    /**
     * Channel ids chosen on each tab. Each is null until the user taps a channel, and is kept
     * across tab switches so a selection survives moving between pages.
     */
    private String selectedItem1, selectedItem2;

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.with_draw);
        setShowBack(true);
        setShowSubTitle(true);
        mSubtitle.setText(R.string.withdraw_log);
        mSubtitle.setOnClickListener(view -> openActivity(HnWithdrawLogActivity.class));
        mMoney = getIntent().getStringExtra("money");
        mType = getIntent().getStringExtra("type");
        mAccountBiz = new HnAccountBiz(this);
        mAccountBiz.setListener(this);
        mTvAllMoney.setText(mMoney+"元");
        mTvHintWithDraw.setText(String.format(HnUiUtils.getString(R.string.withdraw_money_low),
                HnAppConfigUtil.getmConfihBean().getWithdraw_min_money()));

        mFragments = new ArrayList<>();
        mFragments.add(new WithDrawAlipayFragment());
        mFragments.add(new WithDrawBankFragment());

        mViewPager.setAdapter(new PagerAdapter(getSupportFragmentManager(), mFragments));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Swiping moves the tab indicator to match. The pager height is then set to the
                // height computed by the newly shown fragment.
                mSlidTab.setCurrentTab(i);
                if (i == 0){

                   updateViewPagerHeight(((WithDrawAlipayFragment)mFragments.get(0)).calculateHeight());
                }else{
                    updateViewPagerHeight(((WithDrawBankFragment)mFragments.get(1)).calculateHeight());
                }

                // The channel list is shared by both tabs, so each page change swaps in that
                // page's list and restores its selection.
                setChannelDataImpl(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });


        mSlidTab.setTabData(new String[]{"支付宝", "银行卡"}, new int[]{
                R.drawable.icon_withdraw_alipay, R.drawable.icon_withdraw_bank
        },
                new int[]{R.drawable.icon_withdraw_alipay_selected, R.drawable.icon_withdraw_bank_selected
        });
        mSlidTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Moving the pager here fires onPageSelected, which handles the resizing and the
                // channel swap.
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        channelAdapter = new WithDrawChannelAdapter();
        // One adapter serves both tabs. The tapped id is stored in the slot of whichever page is
        // showing, so each tab keeps its own choice.
        channelAdapter.setOnItemClickListener((adapter, view1, position) -> {
            WithdrawAccountModel.WithdrawAccount withdrawAccount = (WithdrawAccountModel.WithdrawAccount) adapter.getItem(
                    position);
            channelAdapter.setSelectedItem(withdrawAccount.getId());
            if(mViewPager.getCurrentItem()==0){
                selectedItem1 = withdrawAccount.getId();
            }else{
                selectedItem2 = withdrawAccount.getId();
            }
        });
        recyclerView.setAdapter(channelAdapter);
    }

    /**
     * Writes the height into the pager's layout params and sets them again so the new height is
     * applied.
     */
    public void updateViewPagerHeight(int height){
        ViewGroup.LayoutParams param = mViewPager.getLayoutParams();
        param.height = height;
        mViewPager.setLayoutParams(param);

    }

    WithDrawChannelAdapter channelAdapter;

    /**
     * Accepts only the categories "zfb" (stored for page 0) and "bank" (stored for page 1); any
     * other category is ignored. The visible list is refreshed only if that tab is showing;
     * otherwise the data is shown when onPageSelected later calls setChannelDataImpl.
     */
    public void setChannelData(String category, List<WithdrawAccountModel.WithdrawAccount> withdrawAccountList) {
        if ("zfb".equals(category)) {
            withdrawTypes1 = withdrawAccountList;
            if(mViewPager.getCurrentItem()==0){
                setChannelDataImpl(0);
            }
        } else if ("bank".equals(category)) {
            withdrawTypes2 = withdrawAccountList;
            if(mViewPager.getCurrentItem()==1){
                setChannelDataImpl(1);
            }
        }
    }

    /**
     * Index 0 selects the Alipay data and any other index the bank data. A null or empty list
     * hides the whole channel section. The saved selection is applied to the adapter before the
     * list is set.
     */
    private void setChannelDataImpl(int index){
        List<WithdrawAccountModel.WithdrawAccount> withdrawAccountList;
        String selectedItem;
        if (index == 0) {
            withdrawAccountList = withdrawTypes1;
            selectedItem = selectedItem1;
        } else {
            withdrawAccountList = withdrawTypes2;
            selectedItem = selectedItem2;
        }
        if(withdrawAccountList==null||withdrawAccountList.isEmpty()){
            channelLayout.setVisibility(View.GONE);
        }else {
            channelLayout.setVisibility(View.VISIBLE);
            channelAdapter.setSelectedItem(selectedItem);
            channelAdapter.setList(withdrawAccountList);
        }
    }
    @Override
    public void getInitData() {
        ChatUiUtils.saveKeyboardHeight(this);
        mEtMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The input row switches between two backgrounds, one for empty text and one for
                // non-empty text. The view is checked for null because unbind clears this field.
                if (mLlWithdraw != null)
                    if (TextUtils.isEmpty(editable)) {
                        mLlWithdraw.setBackgroundResource(R.drawable.shape_f5_10);
                    } else {
                        mLlWithdraw.setBackgroundResource(R.drawable.shape_withdraw_input);
                    }
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_withd_draw;
    }

    @OnClick({R.id.mTvAllWithdraw, R.id.mTvChangeAccount, R.id.mTvRule, R.id.mTvCommit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mTvAllWithdraw:
                // round the whole balance down to a multiple of 10
                if (TextUtils.isEmpty(mMoney)) {
                    HnToastUtils.showToastShort("金额不足，快去邀请更多的好友吧~");
                    break;
                }
                long balance = (long) Double.parseDouble(mMoney);
                long withdrawable = balance - (balance % 10);
                mEtMoney.setText(withdrawable+"");
                break;
            case R.id.mTvChangeAccount:
                ((WithDrawAlipayFragment)mFragments.get(0)).setEditMode(true);
                ((WithDrawBankFragment)mFragments.get(1)).setEditMode(true);
                break;
            case R.id.mTvRule:
                HnWebActivity.luncher(this, "零工经济合作伙伴协议",
                        HnUrl.RULE_WITHDRAW, "Rule");
                break;
            case R.id.mTvCommit:

                // The checks run in order: agreement box, balance present, amount entered, amount
                // above zero, amount no more than the balance, amount at least the configured
                // minimum. With a balance of 50 and a minimum of 10, an input of 60 fails the
                // balance check, 5 fails the minimum check and 30 passes.
                if (!mCbSelect.isChecked()) {
                    HnToastUtils.showToastShort("请同意并阅读提现条款");
                    return;
                }

                if (TextUtils.isEmpty(mMoney)) {
                    HnToastUtils.showToastShort("金额不足，快去邀请更多的好友吧~");
                    return;
                }

                if (TextUtils.isEmpty(mEtMoney.getText().toString())) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.please_input_withdraw_invite_coin));
                    return;
                }
                if (Double.parseDouble(mEtMoney.getText().toString().trim()) <= 0) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.with_draw_dayu_zreo));
                    return;
                }

                if (Double.parseDouble(mEtMoney.getText().toString().trim()) > Double.parseDouble(mMoney)) {
                    HnToastUtils.showToastShort(HnUiUtils.getString(R.string.the_amount_is_more_than_the_withdrawal_amount));
                    return;
                }

                if (Double.parseDouble(mEtMoney.getText().toString().trim()) < Double
                        .parseDouble(HnAppConfigUtil.getmConfihBean().getWithdraw_min_money())) {
                    HnToastUtils.showToastShort(String.format(HnUiUtils.getString(R.string.the_amount_is_min_than_the_withdrawal_amount),
                            HnAppConfigUtil.getmConfihBean().getWithdraw_min_money()));
                    return;
                }
                String selected;
                if (mSlidTab.getCurrentTab() == 0){
                    // A channel is required only when this tab has a non-empty channel list.
                    // Otherwise selected stays null and "0" is sent as withdraw_id.
                    if(withdrawTypes1!=null && !withdrawTypes1.isEmpty() && selectedItem1 == null){
                        HnToastUtils.showToastShort("请选择提现类型");
                        return;
                    }
                    selected = selectedItem1;
                    commitParams = ((WithDrawAlipayFragment) mFragments.get(0)).collectData();
                }else{
                    if(withdrawTypes2!=null && !withdrawTypes2.isEmpty() && selectedItem2 == null){
                        HnToastUtils.showToastShort("请选择提现类型");
                        return;
                    }
                    selected = selectedItem2;
                    commitParams = ((WithDrawBankFragment) mFragments.get(1)).collectData();
                }
                // A null from collectData ends the submit with no request sent.
                if (commitParams == null) return;

                final String id = selected == null ? "0" : selected;
                commitParams.put("withdraw_id", id);

                // The withdrawal itself is not sent from here. Confirming this dialog requests the
                // service charge for the entered amount, the type, the channel id and the
                // fragment's account_category, and requestSuccess continues the flow.
                HnWithdrawErrorDialog.newInstance("请确认以上信息与实名认证相匹配、且信息无误",true).setCallBack(
                        new TxBaseDialogCallBack() {
                    @Override
                    public void callBack(String from, String s, Object o) {
                        mAccountBiz.getWithDrawServiceCharge(
                                mEtMoney.getText().toString().trim(),
                                mType, id, (String) commitParams.get("account_category"));
                    }
                }).show(getSupportFragmentManager());

                break;
            default:
                break;
        }
    }

    @Override
    public void requesting() {

    }

    @Override
    public void requestSuccess(String action, String method, Object obj) {
        // Callbacks that arrive after the screen is finishing are ignored. Otherwise done() runs
        // before the action is handled.
        if (isFinishing() || mAccountBiz == null) {
            return;
        } else {
            done();
        }
        if ("WithdrawServiceCharge".equals(action)) {
            HnWithdrawServiceChargeModel hnWithdrawServiceChargeModel = (HnWithdrawServiceChargeModel) obj;
            try {
                // A charge of zero or less goes straight to the withdrawal. A positive charge
                // shows a fee dialog, using the variant with the monthly-limit notice when that
                // notice is non-empty, and confirming either dialog sends the withdrawal. If
                // parsing the charge or reading the data throws, the catch shows the error dialog
                // and sends nothing.
                if (Double.parseDouble(hnWithdrawServiceChargeModel.getD().getService_charge()) <= 0) {
                    withDrawConfirm();
                } else {
                    if (TextUtils.isEmpty(hnWithdrawServiceChargeModel.getD().getMonth_limit_notice())) {
                        HnWithdrawNoHintDialog.newInstance(hnWithdrawServiceChargeModel.getD().getService_charge())
                                .setOnWithDrawListener(new HnWithdrawNoHintDialog.OnWithDrawListener() {
                                    @Override
                                    public void withDraw() {
                                        withDrawConfirm();
                                    }
                                })
                                .show(getSupportFragmentManager(), "");
                    } else {
                        HnWithdrawHintDialog.newInstance(hnWithdrawServiceChargeModel.getD().getMonth_limit_notice(),
                                hnWithdrawServiceChargeModel.getD().getService_charge())
                                .setOnWithDrawListener(new HnWithdrawHintDialog.OnWithDrawListener() {
                                    @Override
                                    public void withDraw() {
                                        withDrawConfirm();
                                    }
                                })
                                .show(getSupportFragmentManager(), "");
                    }
                }
            } catch (Exception e) {
                HnWithdrawErrorDialog.newInstance("手续费获取失败，请稍后重试", false).show(getSupportFragmentManager());
            }

        } else if ("Withdraw".equals(action)) {
            HnWithdrawServiceChargeModel hnWithdrawServiceChargeModel = (HnWithdrawServiceChargeModel) obj;
            // On success the cached coin, dot and cash balances are updated from the response, and
            // the screen closes when the tip dismisses. If the response data is null, nothing is
            // shown.
            if (null != hnWithdrawServiceChargeModel.getD()) {
                HnUserControl.getInstance().setUserCoin(hnWithdrawServiceChargeModel.getD().getUser_coin());
                HnUserControl.getInstance().setUserDot(hnWithdrawServiceChargeModel.getD().getUser_dot());
                HnUserControl.getInstance().setUserCash(hnWithdrawServiceChargeModel.getD().getUser_cash());
                setTipDialog("申请成功，请等待审核",
                        2, new OnTipDismissListener() {
                    @Override
                    public void onTipDisMiss() {
                        if (isFinishing()) {
                            return;
                        }
                        finish();
                    }
                });
            }

        }


    }

    @Override
    public void requestFail(String action, int errorCode, String error) {
        if (isFinishing() || mAccountBiz == null) {
            return;
        } else {
            done();
        }

        // Failures of both the service-charge request and the withdrawal request show the server's
        // error text in the error dialog.
        HnWithdrawErrorDialog.newInstance(error,false).show(getSupportFragmentManager());
    }

    private void withDrawConfirm() {
        if (commitParams == null) return;
        // cash is read from the input again at this point, not taken from the value that was
        // validated on submit.
        commitParams.put("cash", mEtMoney.getText().toString().trim());
        commitParams.put("category", mType);
        mAccountBiz.withDraw(commitParams);
    }

    /**
     * Serves the activity's fragment list by position. Page titles are just the index as text; the
     * segment tab bar supplies the visible labels.
     */
    static class PagerAdapter extends FragmentPagerAdapter {
        private List<HnViewPagerBaseFragment> mFragments;

        public PagerAdapter(FragmentManager fm, List<HnViewPagerBaseFragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return String.valueOf(position);
        }
    }

}
