/*
 * Tells a user without a bound phone (a guest) to bind one before paying or withdrawing.
 */
package com.bellenor.live.ui.bindphone.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bellenor.live.R;
import com.hn.library.base.BaseActivity;

public class HnBindPhoneHintActivity extends BaseActivity {
    public static void luncher(Activity activity) {
        activity.startActivity(new Intent(activity, HnBindPhoneHintActivity.class));
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_simple_page;
    }

    @Override
    public void onCreateNew(Bundle savedInstanceState) {
        setTitle(R.string.bind_phone);
        setShowBack(true);
        ((TextView) findViewById(R.id.mTvPageText)).setText(R.string.bind_phone_hint);
    }
}
