/*
 * The user's coin balance.
 */
package com.bellenor.live.ui.account.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bellenor.live.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.control.HnAppConfigUtil;
import com.hn.library.control.HnUserControl;

/**
 * Also the base of the coin-bill page, which reuses this layout and text and then sets its own
 * title.
 */
public class HnMyDotActivity extends BaseActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_simple_page;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.recharge_bill);
        // The body text is mine_now_coin formatted with the coin name, then a full-width colon and
        // the user control's coin count; with 50 coins it ends in "：50".
        setShowBack(true);
        ((TextView) findViewById(R.id.mTvPageText)).setText(getString(R.string.mine_now_coin, HnAppConfigUtil.getCoinName())
                + "：" + HnUserControl.getInstance().getUserCoin());
    }
}
