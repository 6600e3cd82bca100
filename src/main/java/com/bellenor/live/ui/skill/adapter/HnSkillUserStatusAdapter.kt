/*
 * Lists the status options a user can choose for responding to skill orders, and highlights the
 * option that matches the status stored in HnUserControl.
 */
package com.bellenor.live.ui.skill.adapter

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnUserControl
import com.reslibrarytwo.model.HnOrderStatusModel
import com.bellenor.live.R

class HnSkillUserStatusAdapter : BaseQuickAdapter<HnOrderStatusModel, BaseViewHolder>(
    R.layout.adapter_skill_user_status_item) {

    override fun convert(holder: BaseViewHolder, item: HnOrderStatusModel) {
        // The root and the check icon are both selected when status_flg equals the stored
        // skillResponseStatus. This comparison runs only at bind time, so a change to the stored
        // status appears only after the rows are rebound.
        holder.getView<ConstraintLayout>(R.id.clRoot).isSelected = item.status_flg == HnUserControl.getInstance().skillResponseStatus
        holder.getView<ImageView>(R.id.ivCheck).isSelected = item.status_flg == HnUserControl.getInstance().skillResponseStatus
        holder.setText(R.id.tvTitle, item.title)
        holder.setText(R.id.tvContent, item.text)
        holder.setText(R.id.tvSubContent, item.tips)
    }
}
