/*
 * The invite-friends screen.
 */
package com.bellenor.live.ui.invite.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bellenor.live.R
import com.hn.library.base.BaseActivity

/**
 * Invite-friends screen: a simple page titled with the invite string. actionStart opens it from
 * any activity and passes no extras.
 */
class HnInviteActivity : BaseActivity() {
    override fun getContentViewId() = R.layout.activity_simple_page

    override fun onCreateNew(savedInstanceState: Bundle?) = setTitle(R.string.home_invite)

    companion object {
        // @JvmStatic lets Java call HnInviteActivity.actionStart(activity) directly.
        @JvmStatic
        fun actionStart(activity: Activity) = activity.startActivity(Intent(activity, HnInviteActivity::class.java))
    }
}
