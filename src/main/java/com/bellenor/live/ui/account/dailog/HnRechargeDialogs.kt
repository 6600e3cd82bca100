/*
 * The recharge screen's dialogs: alerts with a title, the "url" argument's page if any, and up to
 * three buttons (positive, negative, neutral) that reach onButton.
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

/**
 * Subclasses fix the title and button labels in their no-argument constructors, so the system can
 * rebuild them. The optional page URL travels in the arguments and survives a rebuild as well.
 */
abstract class HnRechargeBaseDialog(private val title: String, private vararg val buttons: String) : DialogFragment() {
    protected abstract fun onButton(which: Int)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // One listener serves all buttons and passes the platform's which code (BUTTON_POSITIVE,
        // BUTTON_NEGATIVE or BUTTON_NEUTRAL) on to onButton.
        val click = DialogInterface.OnClickListener { _, which -> onButton(which) }
        // The first label always becomes the positive button, so every subclass must give at least
        // one label.
        val builder = AlertDialog.Builder(requireContext()).setTitle(title).setPositiveButton(buttons[0], click)
        // A second label becomes the negative button and a third the neutral one; any labels
        // beyond three are ignored.
        if (buttons.size > 1) builder.setNegativeButton(buttons[1], click)
        if (buttons.size > 2) builder.setNeutralButton(buttons[2], click)
        // Only when the "url" argument is set does a WebView load that page as the dialog body;
        // the WebViewClient keeps link loads inside that view.
        arguments?.getString("url")?.let { builder.setView(WebView(requireContext()).apply { webViewClient = WebViewClient(); loadUrl(it) }) }
        return builder.create()
    }

    /**
     * Tags the fragment with its class's simple name, for example "HnRechargeLimitDialog".
     */
    fun show(manager: FragmentManager) = show(manager, javaClass.simpleName)
}

/**
 * Stores the URL under the "url" key that onCreateDialog reads; a null URL leaves the dialog
 * without a page.
 */
private fun <T : HnRechargeBaseDialog> T.withUrl(url: String?) = apply { arguments = Bundle().apply { putString("url", url) } }

class HnRechargeRuleDialog : HnRechargeBaseDialog("充值协议", "同意") {
    fun interface OnDialogClickListener { fun onClick() }

    private var listener: OnDialogClickListener? = null

    fun setOnDialogClickListener(listener: OnDialogClickListener) = apply { this.listener = listener }

    /**
     * The single button calls the listener; closing the dialog any other way calls nothing.
     */
    override fun onButton(which: Int) { listener?.onClick() }

    companion object { @JvmStatic fun newInstance(url: String?) = HnRechargeRuleDialog().withUrl(url) }
}

class HnRechargeLimitDialog : HnRechargeBaseDialog("本次充值金额较大，请阅读并同意《大额充值协议》", "同意并继续", "拒绝", "查看协议") {
    private var callBack: TxBaseDialogCallBack? = null

    fun setCallBack(callBack: TxBaseDialogCallBack) = apply { this.callBack = callBack }

    /**
     * Maps the button to a code for the callback: positive gives "1", neutral (view the agreement)
     * gives "2" and anything else gives "0".
     */
    override fun onButton(which: Int) { callBack?.callBack(if (which == DialogInterface.BUTTON_POSITIVE) "1" else if (which == DialogInterface.BUTTON_NEUTRAL) "2" else "0", null, null) }

    /**
     * A cancel (back key or a touch outside) is reported as a refusal, so the callback gets "0"
     * then too. A button press dismisses the dialog rather than cancelling it, so it is not
     * reported twice.
     */
    override fun onCancel(dialog: DialogInterface) { super.onCancel(dialog); onButton(DialogInterface.BUTTON_NEGATIVE) }

    companion object { @JvmStatic fun newInstance() = HnRechargeLimitDialog() }
}

class HnFirstRechargeNewDialog : HnRechargeBaseDialog("首充福利", "知道了") {
    override fun onButton(which: Int) {}

    /**
     * The page shown is the device recharge URL held by the user control.
     */
    companion object { @JvmStatic fun newInstance() = HnFirstRechargeNewDialog().withUrl(HnUserControl.getInstance().deviceRechargeUrl) }
}

class HnRechargeSelectTypeDialog : HnRechargeBaseDialog("选择支付方式", "支付宝", "微信") {
    fun interface OnSelectListener { fun onClick(isAli: Boolean) }

    private var listener: OnSelectListener? = null

    fun setOnSelectListener(listener: OnSelectListener) = apply { this.listener = listener }

    /**
     * The positive button (first label) reports true and the negative one reports false; a cancel
     * reports nothing.
     */
    override fun onButton(which: Int) { listener?.onClick(which == DialogInterface.BUTTON_POSITIVE) }

    companion object { @JvmStatic fun newInstance(comboId: String?) = HnRechargeSelectTypeDialog() }
}

class HnRechargeTaoBaoCopyIdDialog : HnRechargeBaseDialog("淘宝充值：下单时请把你的ID粘贴到备注", "复制ID并前往") {
    private var callBack: TxBaseDialogCallBack? = null

    fun setCallBack(callBack: TxBaseDialogCallBack) = apply { this.callBack = callBack }

    /**
     * The only button always reports "1".
     */
    override fun onButton(which: Int) { callBack?.callBack("1", null, null) }

    companion object { @JvmStatic fun newInstance() = HnRechargeTaoBaoCopyIdDialog() }
}
