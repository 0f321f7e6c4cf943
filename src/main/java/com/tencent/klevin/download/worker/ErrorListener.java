package com.tencent.klevin.download.worker;

import com.tencent.klevin.download.DownloadException;

public interface ErrorListener {
    /** A response that the worker cannot use; the worker itself does not end. */
    void onError(Worker worker, DownloadException exception);

    void onResult(int workerId, DownloadResult result);
}
