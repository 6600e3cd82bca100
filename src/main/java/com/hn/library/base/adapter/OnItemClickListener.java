/*
 * A tap on a row of a CommRecyclerAdapter.
 */
package com.hn.library.base.adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
