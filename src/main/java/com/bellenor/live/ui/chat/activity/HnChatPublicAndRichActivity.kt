/*
 * The public chat screen, opened on a tab (0 the public chat) of a room ("-1" none).
 */
package com.bellenor.live.ui.chat.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bellenor.live.R
import com.hn.library.base.BaseActivity

class HnChatPublicAndRichActivity : BaseActivity() {
    override fun getContentViewId() = R.layout.activity_simple_page

    override fun onCreateNew(savedInstanceState: Bundle?) = setTitle(R.string.home_public_chat)

    companion object {
        @JvmStatic
        fun actionStart(activity: Activity, tab: Int, roomId: String?) = activity.startActivity(
            Intent(activity, HnChatPublicAndRichActivity::class.java).putExtra("tab", tab).putExtra("roomId", roomId))
    }
}
