/*
 * A user's home page: shows whose it is.
 */
package com.bellenor.live.ui.userhome.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.bellenor.live.R
import com.hn.library.base.BaseActivity

/**
 * Shows a user's home page as a simple page whose text is formatted from the userId extra. luncher
 * opens it for a given id.
 */
class HnUserHomeActivity : BaseActivity() {
    override fun getContentViewId() = R.layout.activity_simple_page

    override fun onCreateNew(savedInstanceState: Bundle?) {
        // userId may be null when luncher gets null. The !! throws if the layout has no
        // mTvPageText.
        findViewById<TextView>(R.id.mTvPageText)!!.text = getString(R.string.home_user_home, intent.getStringExtra("userId"))
    }

    companion object {
        @JvmStatic
        fun luncher(activity: Activity, userId: String?) =
            activity.startActivity(Intent(activity, HnUserHomeActivity::class.java).putExtra("userId", userId))
    }
}
