/*
 * Installed-app checks and opening addresses in outside apps.
 */
package com.hn.library.utils

import android.content.Context
import android.content.Intent
import android.net.Uri

object HnCommonUtil {
    /**
     * A failed lookup, such as an unknown package, ends as false rather than an exception.
     */
    fun isPkgInstalled(context: Context, pkg: String) =
        runCatching { context.packageManager.getPackageInfo(pkg, 0) }.isSuccess

    fun gotoGoodsDetail(context: Context, url: String) = view(context, url, "com.taobao.taobao")

    fun openBrowser(context: Context, url: String) = view(context, url, null)

    private fun view(context: Context, url: String, pkg: String?) {
        // A null package lets the system pick any handler; any failure to start is swallowed, so
        // the caller gets no signal.
        runCatching { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(pkg)) }
    }
}
