/*
 * The recharge screen's dialogs: alerts with a title, the page of the "url" argument if any, and
 * up to three buttons (positive, negative, neutral) whose taps reach onButton.
 */
package com.bellenor.live.ui.account.dailog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.hn.library.control.HnUserControl
import com.hn.library.dialog.TxBaseDialogCallBack

abstract class HnRechargeBaseDialog(private val title: String, private vararg val buttons: String) : DialogFragment() {
    protected abstract fun onButton(which: Int)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val click = DialogInterface.OnClickListener { _, which -> onButton(which) }
        val builder = AlertDialog.Builder(requireContext()).setTitle(title).setPositiveButton(buttons[0], click)
        if (buttons.size > 1) builder.setNegativeButton(buttons[1], click)
        if (buttons.size > 2) builder.setNeutralButton(buttons[2], click)
        arguments?.let { args ->
            builder.setView(WebView(requireContext()).apply { webViewClient = WebViewClient(); loadUrl(args.getString("url") ?: "") })
        }
        return builder.create()
    }

    fun show(manager: FragmentManager) = show(manager, javaClass.simpleName)
}

private fun <T : HnRechargeBaseDialog> T.withUrl(url: String?) = apply { arguments = Bundle().apply { putString("url", url) } }

/** A rules or agreement page; its confirm calls the listener. */
class HnRechargeRuleDialog : HnRechargeBaseDialog("充值协议", "同意") {
    fun interface OnDialogClickListener {
        fun onClick()
    }

    private var listener: OnDialogClickListener? = null

    fun setOnDialogClickListener(listener: OnDialogClickListener) = apply { this.listener = listener }

    override fun onButton(which: Int) {
        listener?.onClick()
    }

    companion object {
        @JvmStatic
        fun newInstance(url: String?) = HnRechargeRuleDialog().withUrl(url)
    }
}

/** The big-amount question; answers "1" continue, "0" refuse, "2" view the agreement. */
class HnRechargeLimitDialog : HnRechargeBaseDialog("本次充值金额较大，请阅读并同意《大额充值协议》", "同意并继续", "拒绝", "查看协议") {
    private var callBack: TxBaseDialogCallBack? = null

    fun setCallBack(callBack: TxBaseDialogCallBack) = apply { this.callBack = callBack }

    override fun onButton(which: Int) {
        val answer = when (which) {
            DialogInterface.BUTTON_POSITIVE -> "1"
            DialogInterface.BUTTON_NEUTRAL -> "2"
            else -> "0"
        }
        callBack?.callBack(answer, null, null)
    }

    companion object {
        @JvmStatic
        fun newInstance() = HnRechargeLimitDialog()
    }
}

/** The first-recharge offer: the device's first-recharge page. */
class HnFirstRechargeNewDialog : HnRechargeBaseDialog("首充福利", "知道了") {
    override fun onButton(which: Int) {}

    companion object {
        @JvmStatic
        fun newInstance() = HnFirstRechargeNewDialog().withUrl(HnUserControl.getInstance().deviceRechargeUrl)
    }
}

/** Pays a package with Alipay (positive) or WeChat. */
class HnRechargeSelectTypeDialog : HnRechargeBaseDialog("选择支付方式", "支付宝", "微信") {
    fun interface OnSelectListener {
        fun onClick(isAli: Boolean)
    }

    private var listener: OnSelectListener? = null

    fun setOnSelectListener(listener: OnSelectListener) = apply { this.listener = listener }

    override fun onButton(which: Int) {
        listener?.onClick(which == DialogInterface.BUTTON_POSITIVE)
    }

    companion object {
        @JvmStatic
        fun newInstance(comboId: String?) = HnRechargeSelectTypeDialog()
    }
}

/** Explains the Taobao recharge (the user's ID is copied for the order note); its button answers "1". */
class HnRechargeTaoBaoCopyIdDialog : HnRechargeBaseDialog("淘宝充值：下单时请把你的ID粘贴到备注", "复制ID并前往") {
    private var callBack: TxBaseDialogCallBack? = null

    fun setCallBack(callBack: TxBaseDialogCallBack) = apply { this.callBack = callBack }

    override fun onButton(which: Int) {
        callBack?.callBack("1", null, null)
    }

    companion object {
        @JvmStatic
        fun newInstance() = HnRechargeTaoBaoCopyIdDialog()
    }
}
