/*
 * Lets the user pay a package with Alipay or WeChat.
 */
package com.bellenor.live.ui.account.dailog;

public class HnRechargeSelectTypeDialog extends HnRechargeBaseDialog {
    public interface OnSelectListener {
        void onClick(boolean isAli);
    }

    private OnSelectListener listener;

    public HnRechargeSelectTypeDialog() {
        super("选择支付方式", "支付宝", "微信");
    }

    public static HnRechargeSelectTypeDialog newInstance(String comboId) {
        return new HnRechargeSelectTypeDialog();
    }

    public HnRechargeSelectTypeDialog setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected void onButton(int index) {
        if (listener != null) listener.onClick(index == 0);
    }
}
