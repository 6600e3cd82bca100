/*
 * The withdrawal screen's bank card page.
 */
package com.bellenor.live.ui.account.fragment;

public class WithDrawBankFragment extends WithDrawAccountFragment {
    public WithDrawBankFragment() {
        super("bank", new String[][]{{"account", "银行卡号"}, {"real_name", "持卡人"}, {"bank_name", "开户银行"}});
    }
}
