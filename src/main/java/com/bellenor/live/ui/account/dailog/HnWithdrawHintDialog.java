/*
 * The service-charge dialog with the monthly-limit notice above the charge.
 */
package com.bellenor.live.ui.account.dailog;

public class HnWithdrawHintDialog extends HnWithdrawNoHintDialog {
    public static HnWithdrawHintDialog newInstance(String notice, String charge) {
        return with(new HnWithdrawHintDialog(), notice + "\n" + fee(charge), true);
    }
}
