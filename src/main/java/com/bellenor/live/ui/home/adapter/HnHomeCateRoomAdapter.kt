/*
 * The rows of a home category's rooms: the room's category tag (its name and tag image; a category
 * without an image shows defaultTagUrl, the 交友 category's), title and heat.
 */
package com.bellenor.live.ui.home.adapter

import com.bellenor.live.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.fresco.FrescoImageView
import com.hn.library.fresco.setControllerDefUrl
import com.reslibrarytwo.model.HnHomeCateRoomModel.DBean.RoomBean

class HnHomeCateRoomAdapter(private val tagBgMap: Map<String, String>, private val tagTextMap: Map<String, String>) :
    BaseQuickAdapter<RoomBean, BaseViewHolder>(R.layout.item_home_room) {

    override fun convert(holder: BaseViewHolder, item: RoomBean) {
        holder.getView<FrescoImageView>(R.id.mIvRoomTag)
            .setControllerDefUrl(tagBgMap[item.party_category_id].takeUnless { it.isNullOrEmpty() } ?: defaultTagUrl)
        holder.setText(R.id.mTvRoomTag, tagTextMap[item.party_category_id])
        holder.setText(R.id.mTvRoomTitle, item.room_title)
        holder.setText(R.id.mTvRoomHeat, context.getString(R.string.home_heat, item.room_heat))
    }

    companion object {
        @JvmField
        var defaultTagUrl: String? = null
    }
}
