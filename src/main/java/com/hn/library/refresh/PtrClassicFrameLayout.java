/*
 * PtrFrameLayout with a plain text header.
 */
package com.hn.library.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    private final TextView mText;

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = new TextView(context);
        mText.setGravity(Gravity.CENTER);
        mText.setPadding(0, 40, 0, 40);
        mHeader = mText;
        addView(mText, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        onRefreshing(false);
    }

    @Override
    protected void onRefreshing(boolean refreshing) {
        mText.setText(refreshing ? "刷新中" : "下拉刷新");
    }
}
