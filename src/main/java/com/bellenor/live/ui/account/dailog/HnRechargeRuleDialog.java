/*
 * Shows a rules or agreement page; its confirm button calls the listener.
 */
package com.bellenor.live.ui.account.dailog;

public class HnRechargeRuleDialog extends HnRechargeBaseDialog {
    public interface OnDialogClickListener {
        void onClick();
    }

    private OnDialogClickListener listener;

    public HnRechargeRuleDialog() {
        super("充值协议", "同意");
    }

    public static HnRechargeRuleDialog newInstance(String url) {
        return withUrl(new HnRechargeRuleDialog(), url);
    }

    public HnRechargeRuleDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onButton(int index) {
        if (listener != null) listener.onClick();
    }
}
