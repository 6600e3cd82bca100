/*
 * The row holder of CommRecyclerAdapter, with setters for the row's views by id.
 */
package com.hn.library.base.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setTextViewText(int id, String text) {
        ((TextView) itemView.findViewById(id)).setText(text);
    }

    /** Takes the view out of the layout (GONE) when gone is true; otherwise shows it. */
    public void setGone(int id, boolean gone) {
        itemView.findViewById(id).setVisibility(gone ? View.GONE : View.VISIBLE);
    }
}
