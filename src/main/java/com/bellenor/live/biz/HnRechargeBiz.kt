/*
 * The recharge requests (progress shown while one runs); replies reach the listener by key, an
 * order's pay type as requestSuccess's second argument.
 */
package com.bellenor.live.biz

import com.bellenor.live.ui.account.model.HnRechargeMsgModel
import com.hn.library.base.BaseActivity
import com.hn.library.base.BaseRequestStateListener
import com.hn.library.config.HnUrl
import com.hn.library.http.HnHttpUtils
import com.hn.library.http.HnResponseHandler
import com.hn.library.okgocallback.HnHashMap
import com.reslibrarytwo.model.BaseResponseModel
import com.reslibrarytwo.model.HnRechargeModel

class HnRechargeBiz(private val activity: BaseActivity) {
    /**
     * Nullable: while it is null every reply is dropped, though the progress dialog still opens.
     */
    var listener: BaseRequestStateListener? = null

    fun getRechargeList(type: String) = post(HnUrl.RECHARGE_LIST, "RechargeList", HnRechargeModel::class.java, "type" to type)

    fun rechargeUnion(comboId: String, payCode: String) = post(HnUrl.RECHARGE_UNION, "RechargeUnion",
        HnRechargeMsgModel::class.java, "recharge_combo_id" to comboId, "pay_code" to payCode)

    fun rechargeALi(comboId: String) = post(HnUrl.RECHARGE_ALI, "RechargeAli", HnRechargeMsgModel::class.java, "recharge_combo_id" to comboId)

    fun rechargeWx(comboId: String) = post(HnUrl.RECHARGE_WX, "RechargeWx", HnRechargeMsgModel::class.java, "recharge_combo_id" to comboId)

    /**
     * The boolean travels as "Y" or "N", so true sends agree=Y.
     */
    fun setRechargeLimit(agree: Boolean) = post(HnUrl.RECHARGE_LIMIT, "RechargeLimit", BaseResponseModel::class.java, "agree" to if (agree) "Y" else "N")

    /**
     * Each pair becomes one form parameter; a later pair with the same key would overwrite an
     * earlier one.
     */
    private fun <T : BaseResponseModel> post(path: String, key: String, clazz: Class<T>, vararg params: Pair<String, String>) {
        // Progress is shown for every recharge request, before it is posted.
        activity.showDoing("", null)
        HnHttpUtils.postRequest(path, HnHashMap().apply { putAll(params) }, key, object : HnResponseHandler<T>(clazz) {
            override fun hnSuccess(response: String) {
                val m = model
                // For the three order requests (union, Ali, Wx) the model is a HnRechargeMsgModel
                // and the second argument is its pay type, which is null when the reply has no d;
                // the list and limit requests pass the raw response instead.
                listener?.requestSuccess(key, if (m is HnRechargeMsgModel) m.d?.type else response, m)
            }

            // Errors pass on the server's code and message unchanged, under the same key.
            override fun hnErr(errCode: Int, msg: String) {
                listener?.requestFail(key, errCode, msg)
            }
        })
    }
}
