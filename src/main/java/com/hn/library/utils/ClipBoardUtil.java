/*
 * Copies text to the system clipboard.
 */
package com.hn.library.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipBoardUtil {
    /**
     * Replaces the current primary clip with a plain-text clip whose label is "text" and whose
     * only item is the given string.
     */
    public static void copyText(Context context, String text) {
        ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
