/*
 * Where a tracked action came from (the source given to the screens it opens).
 */
package com.bellenor.live.track

class HnTrackingConstant {
    companion object {
        val ENTER_ROOM_BANNER = "banner"
    }
}
