/*
 * Passes a tagged message to the platform log at info level.
 */
package com.tencent.klevin.base.log;

import android.util.Log;

public class ARMLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
