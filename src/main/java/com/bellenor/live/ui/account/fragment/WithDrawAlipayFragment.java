/*
 * The withdrawal screen's Alipay page.
 */
package com.bellenor.live.ui.account.fragment;

/**
 * Alipay withdrawal page: hands the key "zfb" and two field-key and label pairs, account and real
 * name, to WithDrawAccountFragment.
 */
public class WithDrawAlipayFragment extends WithDrawAccountFragment {
    public WithDrawAlipayFragment() {
        super("zfb", new String[][]{{"account", "支付宝账号"}, {"real_name", "真实姓名"}});
    }
}
