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

    /** Shows the view when visible is true; otherwise takes it out of the layout (GONE). */
    public void setGone(int id, boolean visible) {
        itemView.findViewById(id).setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
