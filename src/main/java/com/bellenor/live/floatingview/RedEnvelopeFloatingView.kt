/*
 * The red envelopes waiting in the party rooms (each a map of its fields), loaded from the server
 * by refreshRedEnvelopeList and held for the floating red-envelope entry.
 */
package com.bellenor.live.floatingview

import com.hn.library.config.HnUrl
import com.hn.library.http.HnHttpUtils
import com.hn.library.http.HnResponseHandler
import com.hn.library.okgocallback.HnHashMap
import com.reslibrarytwo.model.BaseResponseModel

class RedEnvelopeFloatingView private constructor() {
    class Model(val d: D?) : BaseResponseModel() {
        class D(val list: List<Map<String, String>>?)
    }

    var redEnvelopeList: List<Map<String, String>> = emptyList()
        private set

    fun refreshRedEnvelopeList() {
        HnHttpUtils.postRequest(HnUrl.RED_ENVELOPE_LIST, HnHashMap(), HnUrl.RED_ENVELOPE_LIST,
            object : HnResponseHandler<Model>(Model::class.java) {
                override fun hnSuccess(response: String) {
                    redEnvelopeList = model.d?.list ?: emptyList()
                }

                override fun hnErr(errCode: Int, msg: String?) {}
            })
    }

    companion object {
        private val INSTANCE = RedEnvelopeFloatingView()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
