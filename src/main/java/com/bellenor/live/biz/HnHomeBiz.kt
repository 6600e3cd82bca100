/*
 * Requests of the party home tab: the party categories and the public chat history. Answers reach
 * the listener under their key, with "Y"/"N" (the request's boolean) as the extra string of both
 * requestSuccess and requestFail.
 */
package com.bellenor.live.biz

import com.bellenor.live.ui.chat.model.HnPublicChatHistoryModel
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.config.HnUrl
import com.hn.library.http.HnHttpUtils
import com.hn.library.http.HnResponseHandler
import com.hn.library.okgocallback.HnHashMap
import com.reslibrarytwo.model.BaseResponseModel
import com.reslibrarytwo.model.HnHomeRoomCateModel

class HnHomeBiz(activity: BaseActivity) {
    private lateinit var listener: BaseRequestStateListener

    fun setListener(listener: BaseRequestStateListener) {
        this.listener = listener
    }

    fun getRoomCate(whichFlag: Boolean) =
        post(HnUrl.HOME_ROOM_CATE, HnHashMap(), "HomeRoomCate", whichFlag, HnHomeRoomCateModel::class.java, listener)

    fun getPublicChatHistory(whichFlag: Boolean) =
        post(HnUrl.PUBLIC_CHAT_HISTORY, HnHashMap(), "PublicChatHistory", whichFlag, HnPublicChatHistoryModel::class.java, listener)

    companion object {
        fun <T : BaseResponseModel> post(path: String, params: HnHashMap, key: String, flag: Boolean, clazz: Class<T>,
                                         listener: BaseRequestStateListener) {
            val which = if (flag) "Y" else "N"
            listener.requesting()
            HnHttpUtils.postRequest(path, params, key, object : HnResponseHandler<T>(clazz) {
                override fun hnSuccess(response: String) = listener.requestSuccess(key, which, model)

                override fun hnErr(errCode: Int, msg: String?) = listener.requestFail(key, errCode, which)
            })
        }
    }
}
