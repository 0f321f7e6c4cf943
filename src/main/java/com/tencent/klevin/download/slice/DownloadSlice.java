package com.tencent.klevin.download.slice;

/**
 * The bytes start..end (inclusive) of a file. getStart() is the first byte still missing, so a
 * retry asks only for what is left.
 */
public class DownloadSlice {
    private final long start;
    private final long end;
    private long written;

    public DownloadSlice(long start, long end) {
        this.start = start;
        this.end = end;
    }

    public long getStart() {
        return start + written;
    }

    public long getEnd() {
        return end;
    }

    public long getRemainingLength() {
        return end - getStart() + 1;
    }

    public void addWritten(long bytes) {
        written += bytes;
    }

    public boolean isComplete() {
        return getRemainingLength() <= 0;
    }

    @Override
    public String toString() {
        return "[" + start + "-" + end + ", written=" + written + "]";
    }
}
