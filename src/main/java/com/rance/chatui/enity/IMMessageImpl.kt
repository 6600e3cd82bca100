/*
 * A chat message (content: the text or the audio address), its builder, and MessageInfo, the
 * message as the chat screens hold it.
 */
package com.rance.chatui.enity

class IMMessageImpl(val to: String?, val sessionType: String, val type: String, val content: String?, val duration: Long = 0) {
    var readType: String? = null
    var file = FileBean()
    var toUser: UserBean? = null
    var fromUser: UserBean? = null
    var extra_type: String? = null

    class FileBean(var fileUrl: String? = null)

    class UserBean(val avatar: String?, val id: String?, val name: String?)
}

class MessageInfo(val message: IMMessageImpl)

object MessageBuilder {
    fun createTextMessage(to: String?, sessionType: String, text: String?) = IMMessageImpl(to, sessionType, "text", text)

    fun createAudioMessage(to: String?, sessionType: String, url: String?, duration: Long) =
        IMMessageImpl(to, sessionType, "audio", url, duration)
}
