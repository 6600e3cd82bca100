/*
 * Appends a line (time, tag, message, error) to hn_log.txt in the app's files folder.
 */
package com.hn.library.writelog;

import com.hn.library.utils.HnUiUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class HnWriteLogSDCard {
    public static synchronized void writeLog(String tag, String msg, Throwable error) {
        try (FileWriter out = new FileWriter(new File(HnUiUtils.getContext().getFilesDir(), "hn_log.txt"), true)) {
            out.write(new Date() + " " + tag + " " + msg + (error == null ? "" : " " + error) + "\n");
        } catch (IOException ignored) {
        }
    }
}
