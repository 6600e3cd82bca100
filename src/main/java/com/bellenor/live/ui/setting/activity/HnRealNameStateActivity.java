/*
 * Shows whether the user's real-name check has passed.
 */
package com.bellenor.live.ui.setting.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bellenor.live.R;
import com.hn.library.base.BaseActivity;
import com.hn.library.control.HnUserControl;

/**
 * Shows on a simple page whether the signed-in user's real-name check has passed. The status is
 * read once from HnUserControl when the screen is created.
 */
public class HnRealNameStateActivity extends BaseActivity {
    @Override
    public int getContentViewId() {
        return R.layout.activity_simple_page;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.real_name_state);
        // The text is fixed at creation and is not refreshed while the screen stays open.
        setShowBack(true);
        ((TextView) findViewById(R.id.mTvPageText)).setText(HnUserControl.getInstance().isCertificationPass()
                ? "已通过实名认证" : "尚未通过实名认证");
    }
}
