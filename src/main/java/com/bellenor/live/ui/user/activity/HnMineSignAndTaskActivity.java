/*
 * The daily sign-in and tasks screen.
 */
package com.bellenor.live.ui.user.activity;

import android.os.Bundle;

import com.bellenor.live.R;
import com.hn.library.base.BaseActivity;

/**
 * Daily sign-in and tasks screen: a simple page that only sets its title.
 */
public class HnMineSignAndTaskActivity extends BaseActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_simple_page;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.home_sign_task);
    }
}
