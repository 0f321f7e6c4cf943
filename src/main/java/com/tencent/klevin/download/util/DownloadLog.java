/*
 * Sends download messages to the platform log: debug lines by tag, and error lines with their
 * throwable's stack trace.
 */
package com.tencent.klevin.download.util;

import android.util.Log;

public class DownloadLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
