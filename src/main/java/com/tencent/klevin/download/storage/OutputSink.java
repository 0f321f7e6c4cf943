package com.tencent.klevin.download.storage;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;

/**
 * Writes bytes at their offset in a file. The file is opened by the first write and released by
 * flush(); a later write opens it again.
 */
public class OutputSink {
    private final File file;
    private RandomAccessFile randomAccessFile;

    public OutputSink(File file) {
        this.file = file;
    }

    /** Writes what remains in the buffer at offset and returns the number of bytes written. */
    public synchronized int write(ByteBuffer buffer, long offset) throws IOException {
        if (randomAccessFile == null) {
            randomAccessFile = new RandomAccessFile(file, "rw");
        }
        int written = 0;
        while (buffer.hasRemaining()) {
            written += randomAccessFile.getChannel().write(buffer, offset + written);
        }
        return written;
    }

    public synchronized void flush() throws IOException {
        if (randomAccessFile != null) {
            randomAccessFile.close();
            randomAccessFile = null;
        }
    }
}
