/*
 * An IOException that carries a numeric download error code beside its message, so callers can
 * sort failures by code rather than by type.
 */
package com.tencent.klevin.download;

import java.io.IOException;

public class DownloadException extends IOException {
    private final int code;

    public DownloadException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "DownloadException{code=" + code + ", message=" + getMessage() + "}";
    }
}
