package com.tencent.klevin.download.worker;

import com.tencent.klevin.download.http.HttpRequest;
import com.tencent.klevin.download.slice.DownloadSlice;

public interface SliceProvider {
    /** Gives a detect worker its slice from its first response; null lets it write the whole body. */
    DownloadSlice provideSlice(Worker worker, HttpRequest.HttpResponse response, String url);
}
