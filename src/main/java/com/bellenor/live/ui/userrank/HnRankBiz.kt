/*
 * Rank requests: the rank list of a type ("0" the users') over a period ("day", ...), reaching the
 * listener under "RankData" with "Y"/"N" (the boolean) as the extra string.
 */
package com.bellenor.live.ui.userrank

import com.bellenor.live.biz.HnHomeBiz
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.config.HnUrl
import com.hn.library.okgocallback.HnHashMap
import com.reslibrarytwo.model.HnRankModel

class HnRankBiz(activity: BaseActivity) {
    private lateinit var listener: BaseRequestStateListener

    fun setListener(listener: BaseRequestStateListener) {
        this.listener = listener
    }

    fun getRankData(type: String, whichFlag: Boolean, period: String) {
        val params = HnHashMap()
        params["type"] = type
        params["period"] = period
        HnHomeBiz.post(HnUrl.RANK_LIST, params, "RankData", whichFlag, HnRankModel::class.java, listener)
    }
}
