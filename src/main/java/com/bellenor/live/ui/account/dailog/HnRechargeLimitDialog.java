/*
 * Asks about a big-amount recharge; answers "2" view the agreement, "1" continue, "0" refuse.
 */
package com.bellenor.live.ui.account.dailog;

import com.hn.library.dialog.TxBaseDialogCallBack;

public class HnRechargeLimitDialog extends HnRechargeBaseDialog {
    private TxBaseDialogCallBack callBack;

    public HnRechargeLimitDialog() {
        super("本次充值金额较大，请阅读并同意《大额充值协议》后继续", "查看协议", "同意并继续", "拒绝");
    }

    public static HnRechargeLimitDialog newInstance() {
        return new HnRechargeLimitDialog();
    }

    public HnRechargeLimitDialog setCallBack(TxBaseDialogCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    protected void onButton(int index) {
        if (callBack != null) callBack.callBack(new String[]{"2", "1", "0"}[index], null, null);
    }
}
