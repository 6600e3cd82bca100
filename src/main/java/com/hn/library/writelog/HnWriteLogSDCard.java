/*
 * Appends a line (time, tag, message, error) to log/hn_log.txt in the app's files folder.
 */
package com.hn.library.writelog;

import com.hn.library.utils.HnUiUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HnWriteLogSDCard {
    public static synchronized void writeLog(String tag, String msg, Throwable error) {
        File dir = new File(HnUiUtils.getContext().getFilesDir(), "log");
        if (!dir.isDirectory() && !dir.mkdirs()) return;
        try (FileWriter out = new FileWriter(new File(dir, "hn_log.txt"), true)) {
            out.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + " " + tag + " " + msg
                    + (error == null ? "" : " " + error) + "\n");
        } catch (IOException ignored) {
        }
    }
}
