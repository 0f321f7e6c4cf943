package com.tencent.klevin.download.util;

import android.os.SystemClock;

/** Keeps a worker's events, in order, as one line of text. */
public class EventRecorder {
    private final StringBuffer log = new StringBuffer();
    private int workerId;
    private long startTime;

    public void reset() {
        log.setLength(0);
    }

    public EventRecorder setWorkerId(int workerId) {
        this.workerId = workerId;
        return this;
    }

    public EventRecorder start() {
        startTime = SystemClock.elapsedRealtime();
        log.append("W").append(workerId);
        return this;
    }

    /** Appends the tag, the milliseconds since start when withTime is set, then the values. */
    public void record(String tag, boolean withTime, Object... values) {
        log.append(tag);
        if (withTime) {
            log.append('@').append(SystemClock.elapsedRealtime() - startTime);
        }
        for (Object value : values) {
            log.append(',').append(value);
        }
    }

    public StringBuffer getLog() {
        return log;
    }
}
