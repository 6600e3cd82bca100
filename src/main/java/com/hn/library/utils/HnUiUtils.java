/*
 * Resource look-ups through the application context.
 */
package com.hn.library.utils;

import android.content.Context;

import com.hn.library.HnBaseApplication;

public class HnUiUtils {
    public static Context getContext() {
        // Whatever HnBaseApplication hands out here is the context that the toast, preference and
        // log helpers all work with.
        return HnBaseApplication.getContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }
}
