/*
 * Told when a tab is tapped: onTabSelect for another tab, onTabReselect for the current one.
 */
package com.hn.library.tab.listener;

public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
