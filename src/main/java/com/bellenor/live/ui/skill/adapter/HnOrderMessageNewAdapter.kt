/*
 * Binds order-notification rows and registers the grab button as a child click target, so taps
 * reach the adapter's item-child click listener. Each bind first splits on room_id: rows with no
 * room (empty or "0") get a live countdown and a grab button driven by accept_status, and rows
 * with a room only show their status text. Heartbeat orders in either branch skip the wish text
 * and show only the fixed expired label. Every branch sets the visibility of each view it touches,
 * so a recycled row never keeps another item's state.
 */
package com.bellenor.live.ui.skill.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.ext.getResColor
import com.hn.library.ext.visible
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.fresco.FrescoImageView
import com.hn.library.utils.DateUtils
import com.reslibrarytwo.model.HnSkillOrderCenterModel
import com.bellenor.live.R

/**
 * 订单新消息
 */
class HnOrderMessageNewAdapter : BaseQuickAdapter<HnSkillOrderCenterModel.DBean.ListBean, BaseViewHolder>(
    R.layout.adapter_order_message_new
), LoadMoreModule {

    init {
        addChildClickViewIds(R.id.tvGetOrder)
    }

    override fun convert(holder: BaseViewHolder, item: HnSkillOrderCenterModel.DBean.ListBean) {
        val ivHeader = holder.getView<FrescoImageView>(R.id.ivHeader)
        ivHeader.setControllerDefUrl(item.user_avatar)
        holder.setText(R.id.tvName, item.user_nickname)
        holder.setText(R.id.tvSkillProject, item.skill_name)
        holder.setText(R.id.tvSkillPrice, item.order_coin)
        // A null, empty or "0" room_id all count as no room, so the order can still be grabbed.
        if(item.room_id.isNullOrEmpty()||"0" == item.room_id) {
            if (item.order_category == "heartbeat_order") {
                holder.setGone(R.id.tvSkillExpectHint, true)
                holder.setGone(R.id.tvSkillExpect, true)
                // setGone(true) removes the view, so the expired label stays only when
                // accept_status is exactly "unacceptable".
                holder.setGone(R.id.tvCountDown, item.accept_status != "unacceptable")
                holder.setText(R.id.tvCountDown, "已过期")
            } else {
                holder.setGone(R.id.tvSkillExpectHint, false)
                holder.setGone(R.id.tvSkillExpect, false)
                holder.setGone(R.id.tvCountDown, false)
                // An empty or null wish falls back to the fixed placeholder text, so the field is
                // never blank.
                holder.setText(R.id.tvSkillExpect, if (item.wish_desc.isNullOrEmpty()) "无" else item.wish_desc)
                val tvCountDown = holder.getView<TextView>(R.id.tvCountDown)
                val cur = System.currentTimeMillis() / 1000
                // countdown is an absolute epoch time in seconds, compared with the current time
                // in seconds; for example countdown = now + 90 gives time = 90, so the status is
                // followed by secondToTime(90). The value is read only at bind time, so the text
                // changes only when the row is rebound.
                val time = item.countdown - cur
                // Zero or negative means the deadline has passed: the text is dimmed and shows the
                // status with no remaining time.
                if (time <= 0) {
                    tvCountDown.setTextColor(tvCountDown.context.getResColor(R.color.comm_text_color_black_s))
                    tvCountDown.text = item.status
                } else {
                    tvCountDown.setTextColor(tvCountDown.context.getResColor(R.color.comm_text_color_black))
                    tvCountDown.text = "${item.status}${DateUtils.secondToTime(time)}"
                }
            }
            val tvGetOrder = holder.getView<TextView>(R.id.tvGetOrder)
            if (item.order_category != "heartbeat_order") {
                tvGetOrder.visible(item.countdown>0)
            } else {
                tvGetOrder.visible(true)
            }
            // accept_status picks the button: "acceptable" shows a selected grab label, "accepted"
            // shows an unselected grabbed label, and any other value, null included, hides it.
            when(item.accept_status) {
                "acceptable" -> {
                    tvGetOrder.text = "抢单"
                    tvGetOrder.isSelected = true
                    tvGetOrder.visible(true)
                }
                "accepted" -> {
                    tvGetOrder.text = "已抢单"
                    tvGetOrder.isSelected = false
                    tvGetOrder.visible(true)
                }
                else -> {
                    tvGetOrder.visible(false)
                }
            }
        } else {
            // Rows tied to a room show the wish section only when there is text, instead of the
            // placeholder used above.
            if (item.wish_desc.isNullOrEmpty()) {
                holder.setGone(R.id.tvSkillExpectHint, true)
                holder.setGone(R.id.tvSkillExpect, true)
            } else {
                holder.setGone(R.id.tvSkillExpectHint, false)
                holder.setGone(R.id.tvSkillExpect, false)
                holder.setText(R.id.tvSkillExpect, "${item.wish_desc}")
            }
            when(item.order_category){
                "heartbeat_order"->{
                    holder.setGone(R.id.tvCountDown, item.accept_status != "unacceptable")
                    holder.setText(R.id.tvCountDown, "已过期")
                }
                else -> {
                    // Non-heartbeat orders in a room show the plain status in the dimmed colour,
                    // with no remaining-time calculation.
                    holder.setGone(R.id.tvCountDown, false)
                    holder.getView<TextView>(R.id.tvCountDown)
                        .setTextColor(context.getResColor(R.color.comm_text_color_black_s))
                    holder.getView<TextView>(R.id.tvCountDown).text = item.status
                }
            }
            // The grab button is always hidden for orders that already have a room.
            holder.getView<TextView>(R.id.tvGetOrder).visible(false)
        }
    }

}
