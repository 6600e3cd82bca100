/*
 * Whether the payment apps are installed.
 */
package com.hn.library.utils;

import android.content.Context;

/**
 * Both checks pass a fixed package name to HnCommonUtil.isPkgInstalled, reaching the Kotlin object
 * from Java through its INSTANCE field.
 */
public class HnIsInstallThirdAppUtil {
    public static boolean checkAliPayInstalled(Context context) {
        return HnCommonUtil.INSTANCE.isPkgInstalled(context, "com.eg.android.AlipayGphone");
    }

    public static boolean isWeixinAvilible(Context context) {
        return HnCommonUtil.INSTANCE.isPkgInstalled(context, "com.tencent.mm");
    }
}
