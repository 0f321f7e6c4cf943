package com.tencent.klevin.download.util;

import com.tencent.klevin.download.DownloadException;

import java.io.IOException;
import java.net.SocketTimeoutException;

/**
 * Maps a fault to a download error code. A time-out and a dropped connection get codes that the
 * worker retries; other faults get one that it does not.
 */
public class ErrorUtils {
    public static final int ERROR_TIMEOUT = -100100;
    public static final int ERROR_CONNECTION = -100002;
    public static final int ERROR_UNKNOWN = -100001;

    public static int getErrorCode(Exception e) {
        if (e instanceof DownloadException) {
            return ((DownloadException) e).getCode();
        }
        if (e instanceof SocketTimeoutException) {
            return ERROR_TIMEOUT;
        }
        if (e instanceof IOException) {
            return ERROR_CONNECTION;
        }
        return ERROR_UNKNOWN;
    }

    public static String getErrorMessage(Exception e) {
        return e.getClass().getSimpleName() + ": " + e.getMessage();
    }
}
