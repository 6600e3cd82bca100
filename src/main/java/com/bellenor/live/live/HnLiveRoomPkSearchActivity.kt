/*
 * Screen for finding a room to invite to a PK, opened with a room id and a top-area height. On
 * create, it loads the history list for the room into `mData`, which backs the adapter. A search
 * from the keyboard trims the query and replaces the list with the server's matches. Tapping an
 * item's invite button sends an invite and marks that row as invited. Both list loads replace the
 * rows only when the server returns at least one item, so an empty result leaves the previous rows
 * on screen.
 */
package com.bellenor.live.live

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.ext.onClick
import com.hn.library.ext.putExtras
import com.hn.library.loadstate.HnLoadingLayout
import com.hn.library.refresh.PtrFrameLayout
import com.hn.library.statusbar.StatusBarCompat
import com.hn.library.utils.HnSystemUtils
import com.hn.library.utils.HnToastUtils
import com.hn.library.utils.HnUiUtils
import com.bellenor.live.R
import com.bellenor.live.biz.HnRoomPkBiz
import com.bellenor.live.live.adapter.pk.HnLiveRoomPkSearchAdapter
import com.bellenor.live.room.model.pk.HnRoomPkModel
import kotlinx.android.synthetic.main.activity_hn_room_pk_search.*

/**
 * pk 房间搜索界面
 */
open class HnLiveRoomPkSearchActivity : AppCompatActivity()
{
    // Shared by the adapter and both list loads; the loads clear and refill it in place so the
    // adapter keeps the same list object.
    private val mData = ArrayList<HnRoomPkModel.DBean.ListBean?>()
    private val mAdapter by lazy { HnLiveRoomPkSearchAdapter(mData) }
    // Set from the "mRoomId" extra in onCreate and sent with every history, search and invite
    // request.
    private var mRoomId: String? = ""
    private var mPkBiz = HnRoomPkBiz()
    // Time of the last accepted tap, in milliseconds, used by `showCanClickTouch`.
    private var mClickTime: Long = 0
    // Inflated in `initRefresh` before `initRv` hands it to the adapter; that order is what keeps
    // it non-null there.
    private var mEmptyLayout: View? = null

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hn_room_pk_search)
        // The extra keys read here and in `initUI` match the ones `actionStart` puts in.
        intent?.run { mRoomId = getStringExtra("mRoomId") }
        StatusBarCompat.translucentStatusBar(this, true)
        initUI()
        initListener()
        loadHistoryData()
    }

    override fun onDestroy()
    {
        super.onDestroy()
    }

    /**
     * 加载初始的历史播主
     */

    private fun loadHistoryData()
    {
        mPkBiz.getHistoryPkList(mRoomId, object : BaseRequestStateListener
        {
            override fun requesting()
            {
            }

            override fun requestSuccess(type: String, response: String?, obj: Any)
            {
                // Stops here if the activity is finishing, so no views are touched after the
                // screen closes.
                if (isFinishing) return
                refreshFinish()
                // Moves the loading layout out of the status that `initRefresh` set, whatever the
                // list holds.
                loading?.setStatus(0)

                (obj as HnRoomPkModel).d?.run {
                    list?.run {
                        // An empty list leaves `mData` unchanged, so old rows stay visible.
                        if (size > 0)
                        {
                            mData.clear()
                            mData.addAll(this)
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            override fun requestFail(type: String, code: Int, msg: String)
            {
                if (isFinishing) return
                if (!TextUtils.isEmpty(msg))
                {
                    HnToastUtils.showCenterToast(msg)
                }
            }
        })
    }

    private fun showCanClickTouch(): Boolean
    {
        // Rejects a tap made within 1000 ms of the last accepted one; for example, taps at 0 ms
        // and 600 ms give true, then false.
        if (System.currentTimeMillis() - mClickTime < 1000)
            return false
        mClickTime = System.currentTimeMillis()
        return true
    }

    private fun initListener()
    {
        rlPkDialogTop?.setOnClickListener {
            finish()
        }

        ivBack?.onClick {
            finish()
        }

        mEtSearch?.setOnEditorActionListener { _, actionId, _ ->
            var result = false
            if (actionId == EditorInfo.IME_ACTION_SEARCH)
            {
                //隐藏键盘,并开始搜索
                HnSystemUtils.hideSoftInput(mEtSearch)
                // Trims characters at or below a space from both ends and sends the result even
                // when it is empty.
                searchPkRoomList(mEtSearch.text.toString().trim { it <= ' ' })
                result = true
            }
            // Returning true consumes the search action; other IME actions pass through.
            result
        }
    }

    /**
     * 查询pk直播间
     */
    private fun searchPkRoomList(mSearchKey: String)
    {
        mPkBiz.getSearchPkList(mRoomId, mSearchKey, object : BaseRequestStateListener
        {
            override fun requesting()
            {
            }

            override fun requestSuccess(type: String, response: String?, obj: Any)
            {
                if (isFinishing) return
                refreshFinish()
                loading?.setStatus(0)
                (obj as HnRoomPkModel).d?.run {
                    list?.run {
                        if (size > 0)
                        {
                            mData.clear()
                            mData.addAll(this)
                            mAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }

            override fun requestFail(type: String, code: Int, msg: String)
            {
                if (isFinishing) return
                if (!TextUtils.isEmpty(msg))
                {
                    HnToastUtils.showCenterToast(msg)
                }
            }
        })
    }


    /**
     * 初始化UI数据
     */

    private fun initUI()
    {
        rlPkDialogTop?.run {
            val layoutParams = rlPkDialogTop.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                // The top area takes the caller's "topHeight" extra, or 38% of the display height
                // if the extra is absent; for example, 2000 px gives 760.
                intent?.run { height = getIntExtra("topHeight", (windowManager.defaultDisplay.height * 0.38).toInt()) }
                        ?: let { height = (windowManager.defaultDisplay.height * 0.38).toInt() }
            }
            rlPkDialogTop.layoutParams = layoutParams

        }
        //设置刷新
        initRefresh()
        initRv()
    }

    private fun initRefresh()
    {
        // Pull-to-refresh is turned off, so `refreshFinish` only ends a refresh state that was
        // started elsewhere.
        ptr_refresh.setMode(PtrFrameLayout.Mode.NONE)
        loading?.setStatus(4)

        // Inflated against the RecyclerView's parent for layout params but not attached; the
        // adapter shows it when the list is empty.
        mEmptyLayout = LayoutInflater.from(this).inflate(R.layout.empty_data_layout, recyclerview.parent as ViewGroup, false)
        val empty_layout = mEmptyLayout!!.findViewById<HnLoadingLayout>(com.onevoice.social.R.id.mLoading)
        empty_layout.setEmptyText(HnUiUtils.getString(R.string.now_no_data))
        empty_layout.setStatus(1)
    }

    /**
     * 发送邀请信息
     */
    private fun sendPkInvite(position:Int,listBean: HnRoomPkModel.DBean.ListBean?)
    {
        listBean?.run {
            // `room_id` and `in_invite_flg` are resolved on `listBean` inside `run`; the current
            // room is sent as the inviter.
            mPkBiz.sendPkInvite(mRoomId, room_id, "select", object : BaseRequestStateListener
            {
                override fun requesting()
                {
                }

                override fun requestSuccess(type: String, response: String?, obj: Any)
                {
                    if (isFinishing) return
                    try
                    {
                        // Changing the shared bean and then redrawing that row lets the adapter
                        // show the invited state without a reload.
                        in_invite_flg = "Y"
                        mAdapter.notifyItemChanged(position)
                    }
                    catch (e: Exception)
                    {
                        e.printStackTrace()
                    }
                }

                override fun requestFail(type: String, code: Int, msg: String)
                {
                    if (isFinishing) return
                    if (!TextUtils.isEmpty(msg))
                    {
                        HnToastUtils.showCenterToast(msg)
                    }
                }
            })
        }
    }



    private fun initRv()
    {
        recyclerview?.run {
            layoutManager = LinearLayoutManager(this@HnLiveRoomPkSearchActivity)
            setHasFixedSize(true)
            mAdapter.run {
                setOnItemChildClickListener { adapter, view, position ->
                    if (view.id==R.id.tvInvite)//邀请pk
                        // The row position is taken at tap time and reused in the success callback
                        // for `notifyItemChanged`.
                        sendPkInvite(position,mAdapter.data[position])
                }
                loadMoreModule.run{
                    // Preload distance of 6 items for the adapter's load-more module.
                    preLoadNumber = 6

                }
                mEmptyLayout?.run{
                    // Works only after `initRefresh`, since `mEmptyLayout` is set there.
                    setEmptyView(this)
                }
            }
            adapter =mAdapter
        }
    }

    private fun refreshFinish()
    {
        ptr_refresh?.refreshComplete()
    }

    companion object
    {
        // Puts the room id and top height under the same keys that `onCreate` and `initUI` read
        // back.
        fun actionStart(activity: Activity, mRoomId: String, topHeight: Int)
        {
            activity.startActivity(Intent(activity, HnLiveRoomPkSearchActivity::class.java)
                    .putExtras("mRoomId" to mRoomId, "topHeight" to topHeight))
        }
    }
}
