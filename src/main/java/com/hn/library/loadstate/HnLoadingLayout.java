/*
 * Load-state frame: its own children are the content; it adds an empty text and a progress
 * indicator and shows one of the three by status.
 */
package com.hn.library.loadstate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class HnLoadingLayout extends FrameLayout {
    public static final int CONTENT = 0;
    public static final int EMPTY = 1;
    public static final int LOADING = 4;

    private final TextView mEmpty;
    private final ProgressBar mProgress;

    public HnLoadingLayout(Context context) {
        this(context, null);
    }

    public HnLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEmpty = new TextView(context);
        mEmpty.setGravity(Gravity.CENTER);
        addView(mEmpty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mProgress = new ProgressBar(context);
        addView(mProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setStatus(CONTENT);
    }

    public void setStatus(int status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean show = child == mEmpty ? status == EMPTY : child == mProgress ? status == LOADING : status == CONTENT;
            child.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setEmptyText(String text) {
        mEmpty.setText(text);
    }
}
