/*
 * Callbacks through which a worker reports slice progress and freshly written bytes.
 */
package com.tencent.klevin.download.worker;

import com.tencent.klevin.download.slice.DownloadSlice;

public interface ProgressListener {
    void onSliceProgress(int workerId, DownloadSlice slice);

    /** bytes: the bytes just written. */
    void onProgress(int workerId, long bytes);
}
