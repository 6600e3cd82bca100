/*
 * The coin detail: the balance screen, its title naming the coin when isCoin.
 */
package com.bellenor.live.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bellenor.live.R;
import com.hn.library.control.HnAppConfigUtil;

public class HnCoinBillActivity extends HnMyDotActivity {
    /**
     * Opens this page with isCoin as an extra; that flag is the only thing that changes what the
     * page shows.
     */
    public static void luncher(Activity activity, boolean isCoin) {
        activity.startActivity(new Intent(activity, HnCoinBillActivity.class).putExtra("isCoin", isCoin));
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        // Builds the base balance page first; the title is then written into base_title below.
        super.onCreateNew(savedInstanceState);
        // With isCoin true the title is the coin name followed by recharge_detail; without the
        // extra the flag defaults to false and the title has no coin-name prefix.
        String name = getIntent().getBooleanExtra("isCoin", false) ? HnAppConfigUtil.getCoinName() : "";
        ((TextView) findViewById(R.id.base_title)).setText(name + getString(R.string.recharge_detail));
    }
}
