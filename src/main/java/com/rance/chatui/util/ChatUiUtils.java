/*
 * Chat UI helpers.
 */
package com.rance.chatui.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

public class ChatUiUtils {
    /** Records the soft keyboard's height when it shows. */
    public static void saveKeyboardHeight(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // Runs on every global layout pass of the window's views.
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect frame = new Rect();
            root.getWindowVisibleDisplayFrame(frame);
            int height = root.getHeight() - frame.bottom;
            // The quarter-height bar skips small gaps: decor 2000 and frame bottom 1200 give 800 >
            // 500, which is saved; bottom 1900 gives 100, which is not.
            if (height > root.getHeight() / 4) {
                activity.getSharedPreferences("chatui", 0).edit().putInt("keyboard_height", height).apply();
            }
        });
    }
}
