/*
 * Object-storage settings carried in Config.
 */
package com.hn.library.config

data class OssConfig(
    val endpoint: String = "",
    val bucket: String = ""
)
