/*
 * Enters a party room: shows the room it was asked to enter and where from.
 */
package com.bellenor.live.room.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.bellenor.live.R
import com.hn.library.base.BaseActivity
import com.hn.library.ext.putExtras

class HnRoomEnterActivity : BaseActivity() {
    override fun getContentViewId() = R.layout.activity_simple_page

    override fun onCreateNew(savedInstanceState: Bundle?) {
        // Fills the single text view from the home_room format string, with the room id first and
        // the source second; an extra missing from the intent appears as null.
        findViewById<TextView>(R.id.mTvPageText)!!.text =
            getString(R.string.home_room, intent.getStringExtra("roomId"), intent.getStringExtra("source"))
    }

    companion object {
        @JvmStatic
        fun actionStart(activity: Activity, source: String?, roomId: String?, isFloat: Boolean, seat: String?, password: String?) =
            activity.startActivity(Intent(activity, HnRoomEnterActivity::class.java).putExtras("source" to source,
                "roomId" to roomId, "isFloat" to isFloat, "seat" to seat, "password" to password))
    }
}
