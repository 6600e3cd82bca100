/*
 * The coin bill: the balance held by HnUserControl; isCoin picks the coin wording of the title.
 */
package com.bellenor.live.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bellenor.live.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;

public class HnCoinBillActivity extends BaseActivity {
    public static void luncher(Activity activity, boolean isCoin) {
        activity.startActivity(new Intent(activity, HnCoinBillActivity.class).putExtra("isCoin", isCoin));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_simple_page;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setShowBack(true);
        String name = getIntent().getBooleanExtra("isCoin", false) ? HnAppConfigUtil.getCoinName() : "";
        ((TextView) findViewById(R.id.base_title)).setText(name + getString(R.string.recharge_detail));
        ((TextView) findViewById(R.id.mTvPageText)).setText(String.format(getString(R.string.mine_now_coin),
                HnAppConfigUtil.getCoinName()) + "：" + HnUserControl.getInstance().getUserCoin());
    }
}
