/*
 * Holds an app key plus four names matching Config's four URL fields.
 */
package com.hn.library.config

data class KiwiConfig(
    val appKey: String,
    val apiName: String,
    val h5Name: String,
    val showName: String,
    val staticName: String
)
