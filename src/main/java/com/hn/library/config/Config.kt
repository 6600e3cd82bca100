/*
 * Groups the app's server addresses, service identifiers, keys and storage settings into one
 * value, with optional Kiwi settings nested inside.
 */
package com.hn.library.config

/**
 * Only the four URL fields are var, so they can be replaced after construction; omitted arguments
 * take the defaults below.
 */
data class Config(
    var apiUrl: String, // 域名
    var h5Url: String, // 域名
    var showUrl: String, // 域名
    var staticUrl: String, // 域名
    val imAppId: Int,
    val zegoId: Int,
    val zegoSign: String,
    val ossConfig: OssConfig,
    val kiwiConfig: KiwiConfig? = null,
    val wxAppKey: String = "",
    val wxAppSecret: String = "",
    val nuggetRule: String = "https://files.example/frount/xyp.png",
    val turntableRule: String = "https://files.example/frount/zp.png",
    val buglyAppId: String = "BUGLY_APP_ID",
    val test: Boolean = false
)
