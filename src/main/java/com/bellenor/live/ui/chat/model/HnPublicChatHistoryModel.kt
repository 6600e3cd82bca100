/*
 * The latest public chat messages, oldest first.
 */
package com.bellenor.live.ui.chat.model

import com.reslibrarytwo.model.BaseResponseModel

class HnPublicChatHistoryModel(val d: DBean?) : BaseResponseModel() {
    class DBean(val list: List<ListBean>?) {
        class ListBean(val user_nickname: String?, val content: String?)
    }
}
