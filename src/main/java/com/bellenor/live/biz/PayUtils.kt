/*
 * Launches payments in outside apps from a recharge order reply, choosing the route by the order's
 * URL scheme or pay-mode field. The WeChat and Alipay entry points each try their own native
 * scheme first and fall back to the `sandPay` cashier when the pay mode is "shandev4" and the
 * context is a `BaseActivity`. Their Boolean result tells the caller whether a route was taken.
 * Separate helpers open a WeChat mini program, open a URL in an outside viewer, or save a form
 * string to a cache file so it can be loaded by URI.
 */
package com.bellenor.live.biz

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.hn.library.base.BaseActivity
import com.hn.library.utils.HnToastUtils
import com.sand.qzf.paytypesdk.base.PayTypeSdk
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.bellenor.live.ui.account.model.HnRechargeMsgModel
import java.io.File
import java.io.FileOutputStream

class PayUtils
{
    companion object
    {
        /**
         * 尝试启动微信支付
         */
        fun tryStartWeixin(model: HnRechargeMsgModel, context: Context): Boolean
        {
            // Stays false when neither branch matches, so the caller knows no WeChat route exists
            // for this order.
            var result = false
            if (model.d?.code_url != null
                && model.d?.code_url!!.startsWith("weixin://"))
            {//调用微信支付
                // A missing handler for the scheme throws here; the toast reports it instead of
                // crashing.
                try
                {
                    var intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(model.d?.code_url)
                    context.startActivity(intent)
                }
                catch (e: java.lang.Exception)
                {
                    HnToastUtils.showCenterToast("订单支付失败!")
                    e.printStackTrace()
                }
                // Set even when launching threw, because the scheme matched and the failure was
                // already reported by the toast.
                result = true
            }
            else if (model.d?.pay_model == "shandev4" && context is BaseActivity)
            {
                // The `context is BaseActivity` check above smart-casts `context`, so it can be
                // passed where `sandPay` needs a `BaseActivity`.
                result = true
                sandPay(model, context)
            }
            return result
        }


        /**
         * 尝试跳转到支付宝
         */
        fun tryStartAlipay(model: HnRechargeMsgModel, context: Context): Boolean
        {
            var result = false
            if (model.d?.data != null
                && model.d?.data!!.startsWith("alipays://"))
            {
                //支付宝原生的协议
                try
                {
                    val intent = Intent()
                    intent.action = Intent.ACTION_VIEW
                    intent.data = Uri.parse(model.d?.data)
                    context.startActivity(intent)
                }
                catch (e: java.lang.Exception)
                {
                    HnToastUtils.showCenterToast("订单支付失败!")
                    e.printStackTrace()
                }
                result = true
            }
            else if (model.d?.pay_model == "shandev4" && context is BaseActivity)
            {
                result = true
                sandPay(model, context)
            }
            return result
        }



        /**
         * 签约支付
         */
        fun sandPay(model: HnRechargeMsgModel, context: BaseActivity)
        {
            try
            {
                // Shows the progress indicator before calling the cashier; the callback clears it
                // with `done()` whatever the status.
                context.showDoing("", null)

                // The cashier gets the same `code_url` value that the WeChat path opens directly.
                PayTypeSdk.getInstance().cashierPay(
                    context,
                    model.d.code_url
                ) { payResp ->
                    context.done()
                    // Only the "ERROR" status is reported; any other status closes the indicator
                    // silently.
                    if (payResp.status == "ERROR")
                    {
                        HnToastUtils.showCenterToast("订单支付失败!")
                    }
                }
            }
            catch (e: java.lang.Exception)
            {
                // If the SDK call itself throws, the indicator opened above is closed here.
                context.done()
                HnToastUtils.showCenterToast("订单支付失败!")
                e.printStackTrace()
            }
        }

        /**
         * 微信小程序支付-启动微信小程序
         */
        fun weixinMiniProgramPay(model: HnRechargeMsgModel, context: Context)
        {
            // Returns without doing anything when the order has no app id, because the API object
            // needs it.
            val wxid = model.d?.appid ?: return
            //微信小程序支付.
            val api = WXAPIFactory.createWXAPI(context, wxid)
            val req = WXLaunchMiniProgram.Req()
            req.userName = model.d?.userName
            req.path = model.d?.path
            req.miniprogramType = 0
            api.sendReq(req)
        }


        /**
         * 跳转到外部的webview
         */
        fun startOutWebView(url: String, context: Context)
        {
            try
            {
                val intent = Intent()
                intent.action = Intent.ACTION_VIEW
                intent.data = Uri.parse(url)
                // With this flag, the launched activity is not kept in the back stack once the
                // user leaves it.
                intent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
                context.startActivity(intent)
            }
            catch (e: Exception)
            {
                e.printStackTrace()
            }
        }

        /**
         * 保存支付表单到缓存文件里面去,然后返回文件uri
         */
        fun saveForm(url: String, context: Context): String
        {
            // Always the same file name, so each call overwrites the previous form.
            val file = File(context.cacheDir, "pay.html")
            FileOutputStream(file).use {

                // Writes the string's bytes in the platform default charset.
                it.write(url.toByteArray())
                it.flush()
            }
            return Uri.fromFile(file).toString()
        }

    }
}
