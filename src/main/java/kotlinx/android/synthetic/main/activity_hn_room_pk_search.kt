/*
 * Stands for the code the Kotlin Android Extensions plugin generated for
 * layout/activity_hn_room_pk_search (the plugin no longer exists): one view accessor per id.
 */
package kotlinx.android.synthetic.main.activity_hn_room_pk_search

import android.app.Activity
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bellenor.live.R
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.refresh.PtrFrameLayout

val Activity.rlPkDialogTop: RelativeLayout get() = findViewById<RelativeLayout>(R.id.rlPkDialogTop)
val Activity.ivBack: TextView get() = findViewById<TextView>(R.id.ivBack)
val Activity.mEtSearch: EditText get() = findViewById<EditText>(R.id.mEtSearch)
val Activity.loading: HnLoadingLayout get() = findViewById<HnLoadingLayout>(R.id.loading)
val Activity.ptr_refresh: PtrFrameLayout get() = findViewById<PtrFrameLayout>(R.id.ptr_refresh)
val Activity.recyclerview: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerview)
