/*
 * Binds one visit-statistics row per item, showing the item's time as a formatted date next to its
 * description.
 */
package com.bellenor.live.ui.skill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.utils.DateUtils
import com.reslibrarytwo.model.HnChatSkillModel
import com.bellenor.live.R

class HnSkillChatGoldInfoAdapter : BaseQuickAdapter<HnChatSkillModel.DBean.VisitStatBean, BaseViewHolder>(
        R.layout.adapter_skill_chat_gold_info_item) {

    override fun convert(holder: BaseViewHolder, item: HnChatSkillModel.DBean.VisitStatBean) {
        val timeStamp = item.time
        // The time value is converted with toLong before formatting, so it must hold a whole
        // number.
        holder.setText(R.id.tvTime, "${DateUtils.getStandardDate(timeStamp.toLong())}")
        holder.setText(R.id.tvInfo, "${item.desc}")
    }
}
