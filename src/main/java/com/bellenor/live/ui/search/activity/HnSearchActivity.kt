/*
 * The search screen, opened from the party home tab's search icon.
 */
package com.bellenor.live.ui.search.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bellenor.live.R
import com.hn.library.base.BaseActivity

/**
 * Search screen: a simple page titled with the search string. actionStart opens it with no extras,
 * so nothing is searched on entry.
 */
class HnSearchActivity : BaseActivity() {
    override fun getContentViewId() = R.layout.activity_simple_page

    override fun onCreateNew(savedInstanceState: Bundle?) = setTitle(R.string.home_search)

    companion object {
        // @JvmStatic lets Java call HnSearchActivity.actionStart(activity) directly.
        @JvmStatic
        fun actionStart(activity: Activity) = activity.startActivity(Intent(activity, HnSearchActivity::class.java))
    }
}
