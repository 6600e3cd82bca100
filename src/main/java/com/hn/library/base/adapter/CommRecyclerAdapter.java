/*
 * A RecyclerView adapter whose subclass names each row's layout and fills it; taps reach the listener.
 */
package com.hn.library.base.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class CommRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private OnItemClickListener mListener;

    protected abstract int getLayoutID(int position);

    protected abstract void onBindView(BaseViewHolder holder, int position);

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id doubles as the view type, so rows with the same layout share recycled
        // holders. onCreateViewHolder receives it back as layoutId to inflate.
        return getLayoutID(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        // The listener field is read at tap time, so a listener set after the rows exist still
        // receives taps.
        holder.itemView.setOnClickListener(v -> {
            // getAdapterPosition gives the row's current position. It can be
            // RecyclerView.NO_POSITION (-1) while the row is being removed.
            if (mListener != null) mListener.onItemClick(holder.getAdapterPosition());
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindView(holder, position);
    }
}
