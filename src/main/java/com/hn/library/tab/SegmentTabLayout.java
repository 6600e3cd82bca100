/*
 * A row of tabs with icons, the current one showing its selected icon.
 */
package com.hn.library.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.library.tab.listener.OnTabSelectListener;

/**
 * Tabs are TextViews added in setTabData; selection lives in mCurrentTab and is pushed onto the
 * children by setCurrentTab, while only taps reach the listener.
 */
public class SegmentTabLayout extends LinearLayout {
    /**
     * Indexed by tab position: setCurrentTab reads one entry of either array for every child, so
     * both arrays need at least as many entries as there are titles.
     */
    private int[] mIcons, mSelectedIcons;
    private int mCurrentTab;
    private OnTabSelectListener mListener;

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTabData(String[] titles, int[] icons, int[] selectedIcons) {
        mIcons = icons;
        mSelectedIcons = selectedIcons;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (position == mCurrentTab) {
                    if (mListener != null) mListener.onTabReselect(position);
                    return;
                }
                setCurrentTab(position);
                if (mListener != null) mListener.onTabSelect(position);
            });
            // Width 0 with weight 1 and full height gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, -1, 1));
        }
        // Reapplies the kept index to the new children; if that index is past the new count, no
        // tab ends up selected.
        setCurrentTab(mCurrentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int index) {
        mCurrentTab = index;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == index);
            tab.setCompoundDrawablesWithIntrinsicBounds(i == index ? mSelectedIcons[i] : mIcons[i], 0, 0, 0);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }
}
