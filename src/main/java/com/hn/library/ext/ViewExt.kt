/*
 * Kotlin shorthands for views, intents and colours.
 */
package com.hn.library.ext

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.content.ContextCompat
import java.io.Serializable

fun View.onClick(block: (View) -> Unit) = setOnClickListener { block(it) }

fun View.visible(show: Boolean) {
    visibility = if (show) View.VISIBLE else View.GONE
}

fun Context.getResColor(id: Int): Int = ContextCompat.getColor(this, id)

fun Intent.putExtras(vararg pairs: Pair<String, Any?>): Intent {
    for ((key, value) in pairs) {
        when (value) {
            null -> putExtra(key, null as String?)
            is String -> putExtra(key, value)
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
            else -> throw IllegalArgumentException("extra $key has an unsupported type")
        }
    }
    return this
}
