/*
 * Opens and closes named systrace sections; each end() closes the innermost open section and must
 * run on the thread that began it.
 */
package com.tencent.klevin.download;

import android.os.Trace;

public class TraceLog {
    public static void begin(String section) {
        Trace.beginSection(section);
    }

    public static void end() {
        Trace.endSection();
    }
}
