/*
 * Short toasts in the middle or at the bottom of the screen.
 */
package com.hn.library.utils;

import android.view.Gravity;
import android.widget.Toast;

public class HnToastUtils {
    public static void showCenterToast(String msg) {
        show(msg, Gravity.CENTER);
    }

    public static void showCenterToast(int resId) {
        show(HnUiUtils.getString(resId), Gravity.CENTER);
    }

    /**
     * Shows at the centre, exactly as showCenterToast(String) does.
     */
    public static void showToastShort(String msg) {
        show(msg, Gravity.CENTER);
    }

    public static void showBottomToast(String msg) {
        show(msg, Gravity.BOTTOM);
    }

    private static void show(String msg, int gravity) {
        // Each call makes a new short toast from the application context, so no Activity is
        // needed; callers must be on a Looper thread, normally the main one.
        Toast toast = Toast.makeText(HnUiUtils.getContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
