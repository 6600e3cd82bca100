/*
 * PK requests of a room: its PK history, a room search and a PK invite; each reports to the
 * listener with its request path as the type.
 */
package com.bellenor.live.biz

import com.bellenor.live.room.model.pk.HnRoomPkModel
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.config.HnUrl
import com.hn.library.http.HnHttpUtils
import com.hn.library.http.HnResponseHandler
import com.hn.library.okgocallback.HnHashMap
import com.reslibrarytwo.model.BaseResponseModel

/**
 * Holds no state: each call takes its own listener, so one instance can serve several screens.
 */
class HnRoomPkBiz {
    fun getHistoryPkList(roomId: String?, listener: BaseRequestStateListener) =
        post(HnUrl.PK_HISTORY_LIST, listener, HnRoomPkModel::class.java, "room_id" to roomId)

    fun getSearchPkList(roomId: String?, key: String, listener: BaseRequestStateListener) =
        post(HnUrl.PK_SEARCH_LIST, listener, HnRoomPkModel::class.java, "room_id" to roomId, "key" to key)

    /**
     * The reply is parsed only as the base model, so the listener learns success or failure but
     * gets no room data.
     */
    fun sendPkInvite(roomId: String?, otherRoomId: String?, type: String, listener: BaseRequestStateListener) =
        post(HnUrl.PK_SEND_INVITE, listener, BaseResponseModel::class.java,
            "room_id" to roomId, "other_room_id" to otherRoomId, "type" to type)

    /**
     * The url is used three times: as the path, as the request tag and as the type given back.
     * Listeners tell replies apart by comparing against the HnUrl constants.
     */
    private fun <T : BaseResponseModel> post(url: String, listener: BaseRequestStateListener, clazz: Class<T>,
                                             vararg params: Pair<String, String?>) {
        listener.requesting()
        HnHttpUtils.postRequest(url, HnHashMap().apply { putAll(params) }, url, object : HnResponseHandler<T>(clazz) {
            override fun hnSuccess(response: String) = listener.requestSuccess(url, response, model)
            // A null message becomes an empty string, so the listener never receives null.
            override fun hnErr(errCode: Int, msg: String?) = listener.requestFail(url, errCode, msg ?: "")
        })
    }
}
