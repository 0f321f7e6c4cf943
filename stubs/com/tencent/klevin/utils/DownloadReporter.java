/* Stand-in for the ad network's tracking server, which is not part of this project: it logs each event. */
package com.tencent.klevin.utils;

import android.util.Log;

public class DownloadReporter {
    public static final String TAG = "DownloadReporter";

    public static void report(String requestId, String event) {
        Log.i(TAG, "report requestId=" + requestId + " event=" + event);
    }
}
