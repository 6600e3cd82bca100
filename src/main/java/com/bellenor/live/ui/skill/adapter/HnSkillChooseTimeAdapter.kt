/*
 * Lists the duration options of a skill, each with its unit name and its price followed by the
 * app's currency name, and marks the chosen one.
 */
package com.bellenor.live.ui.skill.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnAppConfigUtil
import com.reslibrarytwo.model.HnSkillTypeConfigModel
import com.bellenor.live.R

class HnSkillChooseTimeAdapter(beans: MutableList<HnSkillTypeConfigModel.DBean.ListBean.AccompanyDurationBean>) : BaseQuickAdapter<HnSkillTypeConfigModel.DBean.ListBean.AccompanyDurationBean, BaseViewHolder>(
    R.layout.adapter_skill_choose_time, beans) {

    override fun convert(holder: BaseViewHolder, item: HnSkillTypeConfigModel.DBean.ListBean.AccompanyDurationBean) {
        holder.setText(R.id.tvTime, item.skill_unit_name)
        holder.setText(R.id.tvCoin, "${item.skill_price}${HnAppConfigUtil.getDiamondName()}")
        // The check icon stays only when selected is exactly "Y"; any other value, null included,
        // removes it. The adapter never changes selected itself, so the caller updates the bean
        // and notifies the adapter.
        holder.setGone(R.id.ivChoose,"Y" != item.selected)
    }
}
