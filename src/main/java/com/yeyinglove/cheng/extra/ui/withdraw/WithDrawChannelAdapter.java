/*
 * The withdrawal channels of a tab, one row each; the chosen row is drawn selected.
 */
package com.yeyinglove.cheng.extra.ui.withdraw;

import com.bellenor.live.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.reslibrarytwo.model.WithdrawAccountModel;

public class WithDrawChannelAdapter extends BaseQuickAdapter<WithdrawAccountModel.WithdrawAccount, BaseViewHolder> {
    /**
     * Null until setSelectedItem is called, which leaves every row unselected.
     */
    private String mSelectedId;

    public WithDrawChannelAdapter() {
        super(R.layout.item_withdraw_channel);
    }

    public void setSelectedItem(String id) {
        mSelectedId = id;
        // Redraws all rows, since the position of the previously selected row is not kept.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder holder, WithdrawAccountModel.WithdrawAccount item) {
        holder.setText(R.id.mTvChannelName, item.getName());
        // Each item's id must be non-null; a row draws as selected when its id equals the chosen
        // one, through the item view's selected state.
        holder.itemView.setSelected(item.getId().equals(mSelectedId));
    }
}
