package com.tencent.klevin.download.writer;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** A worker's read buffer: read() fills it, getBuffer() hands out what was read, reset() empties it. */
public class WriteSession {
    private final byte[] buffer = new byte[8192];
    private int length;
    private long readTime;

    /**
     * Reads at most max bytes (no limit when max is negative) into the free part of the buffer.
     * Returns the count read, or -1 at the end of the stream or when max is 0.
     */
    public int read(InputStream in, long max) throws IOException {
        int room = buffer.length - length;
        if (max >= 0 && max < room) {
            room = (int) max;
        }
        if (room == 0) {
            return -1;
        }
        long begin = SystemClock.elapsedRealtime();
        int count = in.read(buffer, length, room);
        readTime += SystemClock.elapsedRealtime() - begin;
        if (count > 0) {
            length += count;
        }
        return count;
    }

    public ByteBuffer getBuffer() {
        return ByteBuffer.wrap(buffer, 0, length);
    }

    public void reset() {
        length = 0;
    }

    public long getReadTime() {
        return readTime;
    }
}
