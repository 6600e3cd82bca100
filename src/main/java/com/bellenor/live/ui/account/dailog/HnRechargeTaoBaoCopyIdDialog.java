/*
 * Explains the Taobao recharge (the user's ID is copied for the order note); its button answers "1".
 */
package com.bellenor.live.ui.account.dailog;

import com.hn.library.dialog.TxBaseDialogCallBack;

public class HnRechargeTaoBaoCopyIdDialog extends HnRechargeBaseDialog {
    private TxBaseDialogCallBack callBack;

    public HnRechargeTaoBaoCopyIdDialog() {
        super("淘宝充值：将复制你的ID，下单时请粘贴到备注", "复制ID并前往");
    }

    public static HnRechargeTaoBaoCopyIdDialog newInstance() {
        return new HnRechargeTaoBaoCopyIdDialog();
    }

    public HnRechargeTaoBaoCopyIdDialog setCallBack(TxBaseDialogCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    @Override
    protected void onButton(int index) {
        if (callBack != null) callBack.callBack("1", null, null);
    }
}
