/*
 * Tells a withdrawal's service charge; its confirm goes on with the withdrawal.
 */
package com.bellenor.live.ui.account.dailog;

public class HnWithdrawNoHintDialog extends HnWithdrawErrorDialog {
    public interface OnWithDrawListener {
        void withDraw();
    }

    public static HnWithdrawNoHintDialog newInstance(String charge) {
        return with(new HnWithdrawNoHintDialog(), fee(charge), true);
    }

    /**
     * Builds the message around the charge as given, so "2" gives "本次提现将收取手续费2元，是否继续？".
     */
    static String fee(String charge) {
        return "本次提现将收取手续费" + charge + "元，是否继续？";
    }

    public HnWithdrawNoHintDialog setOnWithDrawListener(OnWithDrawListener listener) {
        // Wraps the listener as the base callback. Since newInstance always sets confirm, the
        // confirm button reaches it.
        setCallBack((from, s, o) -> listener.withDraw());
        return this;
    }
}
