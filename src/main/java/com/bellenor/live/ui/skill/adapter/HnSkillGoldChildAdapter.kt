/*
 * Shows user cards, each with avatar, online state, age, zodiac sign, signature and a say-hello
 * button, and sends the greeting itself. The screen gets the button tap through the registered
 * child click, then calls sendSayHiMessage with the message data and the row index. After a
 * successful send, the callback edits that row's bean so the next bind hides the button, and the
 * row is redrawn. fragmentPos is fixed at construction and sets isHome once.
 */
package com.bellenor.live.ui.skill.adapter

import android.text.TextUtils
import android.view.View
import android.view.animation.AlphaAnimation
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hn.library.control.HnUserControl
import com.hn.library.ext.visible
import com.hn.library.fresco.setControllerDefUrl
import com.hn.library.fresco.FrescoImageView
import com.hn.library.utils.DateUtils
import com.hn.library.utils.HnToastUtils
import com.rance.chatui.enity.IMMessageImpl
import com.rance.chatui.enity.MessageBuilder
import com.rance.chatui.enity.MessageInfo
import com.rance.chatui.imsdk.ChatSendMessageUtil
import com.reslibrarytwo.model.HnSkillGoldModel
import com.reslibrarytwo.model.HnSkillSayHiToGoldModel
import com.tencent.imsdk.v2.V2TIMMessage
import com.bellenor.live.R

class HnSkillGoldChildAdapter(val fragmentPos: Int) : BaseQuickAdapter<HnSkillGoldModel.DBean.ListBean, BaseViewHolder>(
    R.layout.adapter_skill_gold_child_item), LoadMoreModule {

    // 是否为首页
    private val isHome: Boolean
    /**
     * Optional fade animation for startHideAnim; while it is null, the view is only hidden.
     */
    private var alphaAnim: AlphaAnimation? = null

    init {
        addChildClickViewIds(R.id.tvSayHello)
        // Positions 0, 1 and 2 give false and any other value gives true; for example fragmentPos
        // = 3 makes isHome true.
        isHome = (fragmentPos != 0 && fragmentPos != 1 && fragmentPos != 2)
    }

    override fun convert(holder: BaseViewHolder, item: HnSkillGoldModel.DBean.ListBean) {
        holder.getView<FrescoImageView>(R.id.mIvHead).setControllerDefUrl(item.user_avatar)
        holder.setText(R.id.tvName, item.user_nickname)
        // Only "Y" counts as online; any other value, null included, shows the offline label.
        // setVisible(false) keeps the hidden label's space, so the layout does not shift.
        when (item.user_online_flg) {
            "Y" -> {
                holder.setVisible(R.id.tvOnline, true)
                holder.setVisible(R.id.tvOffline, false)
            }
            else -> {
                holder.setVisible(R.id.tvOnline, false)
                holder.setVisible(R.id.tvOffline, true)
            }
        }

        holder.setText(R.id.mTvSexAndAge, DateUtils.getAge(item.user_birth).toString())
        // A female gender selects the age view, which lets its selector drawable change style; any
        // other value leaves it unselected.
        holder.getView<View>(R.id.mTvSexAndAge).isSelected = "female" == item.user_gender
        holder.setText(R.id.tvPro, DateUtils.getUserStar(item.user_birth)) // 星座
        val sign = if (TextUtils.isEmpty(item.user_intro)) "这个人很懒，没有签名哦～" else item.user_intro // 签名
        holder.setText(R.id.tvSign, sign)
        // The button is removed only when say_hi_can_flg is exactly "N", which is the value the
        // success callback writes.
        holder.setGone(R.id.tvSayHello, "N" == item.say_hi_can_flg)
    }

    private fun startHideAnim(view: View) {
        // Any running animation is cleared first, so a new one does not stack on an old one.
        view.clearAnimation()
        view.visible(false)
        alphaAnim?.let {
            view.startAnimation(it)
        }
    }

    fun sendSayHiMessage(d: HnSkillSayHiToGoldModel.DBean) {
        // Category "1" is sent as a voice message whose content is the audio URL with its
        // duration; any other category is sent as plain text.
        if ("1" == d.category) {
            val message: IMMessageImpl =
                MessageBuilder.createAudioMessage(d.toUserId, "p2p", d.content, d.duration.toLong())
            message.readType = "normal"
            message.file.fileUrl = d.content
            message.toUser = IMMessageImpl.UserBean(d.userAvatar, d.toUserId, d.userNickName)
            // The sender is always the signed-in user from HnUserControl; the receiver comes from
            // the greeting data.
            message.fromUser = IMMessageImpl.UserBean(
                HnUserControl.getInstance().userAvatar,
                HnUserControl.getInstance().userId,
                HnUserControl.getInstance().userName
            )
            // Only the voice greeting carries this extra type; the text greeting leaves it unset.
            message.extra_type = "technician_say_hi"
            bindMsgData(MessageInfo(message), d.toUserId, d.pos)
        } else {
            val message: IMMessageImpl = MessageBuilder.createTextMessage(d.toUserId, "p2p", d.content)
            message.readType = "normal"
            message.toUser = IMMessageImpl.UserBean(d.userAvatar, d.toUserId, d.userNickName)
            message.fromUser = IMMessageImpl.UserBean(
                HnUserControl.getInstance().userAvatar,
                HnUserControl.getInstance().userId,
                HnUserControl.getInstance().userName
            )
            bindMsgData(MessageInfo(message), d.toUserId, d.pos)
        }
    }

    private fun bindMsgData(messageInfo: MessageInfo, toUserId: String, pos: Int) {
        ChatSendMessageUtil.getInstence().sendP2PMessage(toUserId, messageInfo,
            true, object : ChatSendMessageUtil.OnMessageSendListener {
                override fun onSuccess(
                    messageInfo: MessageInfo?,
                    msg: V2TIMMessage?,
                    isStranger: String?
                ) {
                    // The callback runs later, after the list may have been replaced or shortened,
                    // so the index is checked before use. An out-of-range position drops the
                    // update and the toast.
                    if (pos >= 0 && pos < data.size) {
                        data[pos].say_hi_can_flg = "N"
                        // showAnim is set on the bean for the next bind; convert itself does not
                        // read it.
                        data[pos].showAnim = true
                        notifyItemChanged(pos)
                        HnToastUtils.showBottomToast("打招呼成功")
                    }
                }

                override fun onFailure(
                    code: Int,
                    desc: String?,
                    msg: V2TIMMessage?,
                    messageInfo: MessageInfo?,
                    forbid: Boolean
                ) {
                    // A null or empty error description shows no toast; because apply is inline,
                    // the return exits onFailure.
                    desc?.apply {
                        if (TextUtils.isEmpty(desc)) return
                        HnToastUtils.showCenterToast(desc)
                    }
                }

            })
    }
}
