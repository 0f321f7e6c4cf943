package com.tencent.klevin.download.worker;

/**
 * A bounded number of retries, each waiting longer than the one before. Bytes that arrive give
 * the budget back, and a slow connect lengthens the connect time-out of later attempts.
 */
public class RetryPolicy {
    private static final int MAX_RETRIES = 3;
    private static final long BASE_DELAY_MS = 500L;
    private static final int MAX_CONNECT_TIMEOUT_MS = 60000;
    private int connectTimeout = 15000;
    private int retryCount;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return 30000;
    }

    public boolean canRetry() {
        return retryCount < MAX_RETRIES;
    }

    /** Uses one retry and returns how long to wait before it. */
    public long getRetryDelay() {
        retryCount++;
        return BASE_DELAY_MS * retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void addDownloadedBytes(long bytes) {
        if (bytes > 0) {
            retryCount = 0;
        }
    }

    public void recordLatency(long latencyMs) {
        connectTimeout = (int) Math.min(MAX_CONNECT_TIMEOUT_MS, Math.max(connectTimeout, latencyMs * 3));
    }
}
