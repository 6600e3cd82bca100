/*
 * The first-recharge offer: the device's first-recharge page.
 */
package com.bellenor.live.ui.account.dailog;

import com.hn.library.control.HnUserControl;

public class HnFirstRechargeNewDialog extends HnRechargeBaseDialog {
    public HnFirstRechargeNewDialog() {
        super("首充福利", "知道了");
    }

    public static HnFirstRechargeNewDialog newInstance() {
        return withUrl(new HnFirstRechargeNewDialog(), HnUserControl.getInstance().getDeviceRechargeUrl());
    }

    @Override
    protected void onButton(int index) {
    }
}
