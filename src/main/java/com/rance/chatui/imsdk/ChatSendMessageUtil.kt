/*
 * Sends a chat message to one user through the IM SDK as a text or sound message carrying the
 * message as cloud custom data; the SDK's answer reaches the listener on the main thread.
 */
package com.rance.chatui.imsdk

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.rance.chatui.enity.MessageInfo
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback

class ChatSendMessageUtil private constructor() {
    interface OnMessageSendListener {
        fun onSuccess(messageInfo: MessageInfo?, msg: V2TIMMessage?, isStranger: String?)

        fun onFailure(code: Int, desc: String?, msg: V2TIMMessage?, messageInfo: MessageInfo?, forbid: Boolean)
    }

    fun sendP2PMessage(toUserId: String?, info: MessageInfo, isStranger: Boolean, listener: OnMessageSendListener) {
        val m = info.message
        val main = Handler(Looper.getMainLooper())
        val manager = V2TIMManager.getMessageManager()
        val msg = if (m.type == "audio") manager.createSoundMessage(m.content, m.duration.toInt())
        else manager.createTextMessage(m.content)
        msg.cloudCustomData = Gson().toJson(m)
        manager.sendMessage(msg, toUserId, null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null,
            object : V2TIMSendCallback<V2TIMMessage> {
                override fun onProgress(progress: Int) {}

                override fun onSuccess(t: V2TIMMessage?) {
                    main.post { listener.onSuccess(info, t, if (isStranger) "Y" else "N") }
                }

                override fun onError(code: Int, desc: String?) {
                    main.post { listener.onFailure(code, desc, msg, info, code == 20007) } // 20007: blocked by the receiver
                }
            })
    }

    companion object {
        private val INSTANCE = ChatSendMessageUtil()

        fun getInstence() = INSTANCE
    }
}
