/*
 * Rows of the PK room search: a room's avatar, name and its invite button (invited once
 * in_invite_flg is "Y").
 */
package com.bellenor.live.live.adapter.pk

import com.bellenor.live.R
import com.bellenor.live.room.model.pk.HnRoomPkModel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResColor
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl

class HnLiveRoomPkSearchAdapter(data: MutableList<HnRoomPkModel.DBean.ListBean?>) :
    BaseQuickAdapter<HnRoomPkModel.DBean.ListBean?, BaseViewHolder>(R.layout.item_pk_search_room, data), LoadMoreModule {
    init {
        // Registers the invite button so its taps reach the adapter's child-click listener instead
        // of the row's click.
        addChildClickViewIds(R.id.tvInvite)
    }

    override fun convert(holder: BaseViewHolder, item: HnRoomPkModel.DBean.ListBean?) {
        // Only the exact string "Y" counts as invited; a null item or any other value shows the
        // invite label.
        val invited = "Y" == item?.in_invite_flg
        holder.getView<FrescoImageView>(R.id.pk_ivAvatar).setControllerDefUrl(item?.avatar)
        holder.setText(R.id.pk_tvName, item?.name)
        holder.setText(R.id.tvInvite, if (invited) R.string.pk_invited else R.string.pk_invite)
        // Invited rows get the black text color and pending ones the main color, so the color
        // always matches the label set just above.
        holder.setTextColor(R.id.tvInvite, context.getResColor(if (invited) R.color.comm_text_color_black_s else R.color.main_color))
    }
}
