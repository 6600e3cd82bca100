/*
 * Small values kept in the app's SharedPreferences.
 */
package com.hn.library.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class HnPrefUtils {
    private static SharedPreferences prefs() {
        // Every call opens the private "hn_pref" file through the application context from
        // HnUiUtils.
        return HnUiUtils.getContext().getSharedPreferences("hn_pref", Context.MODE_PRIVATE);
    }

    public static long getLong(String key, long def) {
        return prefs().getLong(key, def);
    }

    public static void setLong(String key, long value) {
        // apply writes to disk in the background; getLong sees the new value at once.
        prefs().edit().putLong(key, value).apply();
    }
}
