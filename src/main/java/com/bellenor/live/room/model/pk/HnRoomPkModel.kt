/*
 * Rooms offered for a PK (history or search): id, name, avatar and whether this room invited it.
 */
package com.bellenor.live.room.model.pk

import com.reslibrarytwo.model.BaseResponseModel

class HnRoomPkModel : BaseResponseModel() {
    var d: DBean? = null

    class DBean {
        var list: List<ListBean>? = null

        class ListBean {
            var room_id: String? = null
            var name: String? = null
            var avatar: String? = null
            var in_invite_flg: String? = null
        }
    }
}
