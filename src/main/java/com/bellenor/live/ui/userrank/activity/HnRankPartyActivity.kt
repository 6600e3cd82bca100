/*
 * The party rank screen, opened on the day's rank or the overall one.
 */
package com.bellenor.live.ui.userrank.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bellenor.live.R
import com.hn.library.base.BaseActivity

/**
 * Party rank screen. The day extra picks its title: the day's rank when true, the overall party
 * rank otherwise.
 */
class HnRankPartyActivity : BaseActivity() {
    override fun getContentViewId() = R.layout.activity_simple_page

    /**
     * A missing extra reads as false, so the screen shows the overall rank title.
     */
    override fun onCreateNew(savedInstanceState: Bundle?) =
        setTitle(if (intent.getBooleanExtra("day", false)) R.string.home_day_rank else R.string.home_party_rank)

    companion object {
        @JvmStatic
        fun luncher(activity: Activity, day: Boolean) =
            activity.startActivity(Intent(activity, HnRankPartyActivity::class.java).putExtra("day", day))
    }
}
