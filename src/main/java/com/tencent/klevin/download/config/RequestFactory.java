/*
 * Gives each caller a new HttpRequest and a new RetryPolicy on every call, so no state is shared
 * through them. The single ResponseWriter is shared by every caller of this factory, and the
 * redirect limit is fixed at five.
 */
package com.tencent.klevin.download.config;

import com.tencent.klevin.download.http.HttpRequest;
import com.tencent.klevin.download.worker.RetryPolicy;
import com.tencent.klevin.download.writer.ResponseWriter;

public class RequestFactory {
    private static final int MAX_REDIRECTS = 5;
    private final ResponseWriter responseWriter = new ResponseWriter();

    public HttpRequest createRequest() {
        return new HttpRequest();
    }

    /** A fresh policy for each worker: retry budgets are not shared. */
    public RetryPolicy getRetryPolicy() {
        return new RetryPolicy();
    }

    public ResponseWriter getResponseWriter() {
        return responseWriter;
    }

    public int getMaxRedirects() {
        return MAX_REDIRECTS;
    }
}
