/*
 * The immutable outcome of a worker: its final status, plus either the exception behind a failure
 * or the reason it stopped. Each public constructor fills at most one of the two and leaves the
 * other null; the status-only one leaves both null. Readers should therefore check the status
 * before reading the exception or the stop reason.
 */
package com.tencent.klevin.download.worker;

import com.tencent.klevin.download.DownloadException;
import com.tencent.klevin.download.DownloadStatus;
import com.tencent.klevin.download.StopReason;

public class DownloadResult {
    private final DownloadStatus status;
    private final DownloadException exception;
    private final StopReason stopReason;

    public DownloadResult(DownloadStatus status) {
        this(status, null, null);
    }

    public DownloadResult(DownloadStatus status, DownloadException exception) {
        this(status, exception, null);
    }

    public DownloadResult(DownloadStatus status, StopReason stopReason) {
        this(status, null, stopReason);
    }

    private DownloadResult(DownloadStatus status, DownloadException exception, StopReason stopReason) {
        this.status = status;
        this.exception = exception;
        this.stopReason = stopReason;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public DownloadException getException() {
        return exception;
    }

    public StopReason getStopReason() {
        return stopReason;
    }

    @Override
    public String toString() {
        return "DownloadResult{status=" + status + ", exception=" + exception + ", stopReason=" + stopReason + "}";
    }
}
