/*
 * Writes messages to the platform log at error level under one fixed tag.
 */
package com.obnorex.merge.util;

import android.util.Log;

public class LogInfo {
    public static final String TAG = "merge_sdk";

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
