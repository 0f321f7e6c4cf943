/*
 * Wraps one HttpURLConnection request. Setters gather the url, timeouts, method, body and headers;
 * execute() opens the connection, sends them and returns a response that holds only the status
 * code. The response reads headers and body from that same connection. cancel() may come from
 * another thread at any time, so the volatile connection, cancelled and reading fields are shared
 * between that thread and the one running execute() and the body reads. The body stream counts
 * down Content-Length and turns a short body into an EOFException.
 */
package com.tencent.klevin.download.http;

import com.tencent.klevin.download.DownloadException;
import com.tencent.klevin.download.util.HttpUtils;

import java.io.EOFException;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One HTTP request over HttpURLConnection. Redirects are not followed here: the caller reads the
 * Location of a 3xx response and sends a new request.
 */
public class HttpRequest {
    private String url;
    private int connectTimeout;
    private int readTimeout;
    private String method = "GET";
    private String body;
    /**
     * Insertion order is the order headers are sent; setting a name again replaces its value.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();
    /**
     * Written by execute() and read by cancel() and the response, so both act on the latest
     * connection of this request.
     */
    private volatile HttpURLConnection connection;
    /**
     * Never cleared, so once cancel() runs every later execute() on this request throws.
     */
    private volatile boolean cancelled;
    /**
     * True only while a body read is inside its blocking call, which tells cancel() that
     * disconnect may block.
     */
    private volatile boolean reading;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setCookie(String cookie) {
        headers.put("Cookie", cookie);
    }

    public String getCookie() {
        return headers.get("Cookie");
    }

    public void setReferer(String referer) {
        headers.put("Referer", referer);
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void removeHeader(String name) {
        headers.remove(name);
    }

    public Map<String, String> getRequestHeaders() {
        return headers;
    }

    public HttpResponse execute() throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Published before the cancelled check: a cancel() after this line sees the connection and
        // disconnects it, while one before it is caught by the check.
        connection = conn;
        if (cancelled) {
            throw new DownloadException(-100006, "request cancelled");
        }
        conn.setInstanceFollowRedirects(false);
        conn.setConnectTimeout(connectTimeout);
        conn.setReadTimeout(readTimeout);
        conn.setRequestMethod(method);
        for (Map.Entry<String, String> header : headers.entrySet()) {
            conn.setRequestProperty(header.getKey(), header.getValue());
        }
        // Any non-null body, even an empty one, turns on output and is written as UTF-8 before the
        // response code is read; closing the stream lets the request be sent.
        if (body != null) {
            conn.setDoOutput(true);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        // Blocks until the status line arrives, connecting first if needed; a 4xx or 5xx comes
        // back as a code rather than an exception.
        return new HttpResponse(conn.getResponseCode());
    }

    /**
     * Drops the connection, also from another thread while execute() or a read blocks. The JVM's
     * HttpURLConnection makes disconnect() wait for a read in progress, so that case disconnects on
     * a thread of its own and the caller does not wait.
     */
    public void cancel() {
        // Set first, so an execute() that has not yet published its connection throws at its
        // check.
        cancelled = true;
        HttpURLConnection conn = connection;
        if (conn == null) {
            return;
        }
        // reading is sampled once; a read that starts just after this check is disconnected on the
        // calling thread.
        if (reading) {
            new Thread(conn::disconnect, "http-cancel").start();
        } else {
            conn.disconnect();
        }
    }

    public class HttpResponse {
        private final int code;
        private InputStream body;

        HttpResponse(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public String getHeader(String name) {
            return connection.getHeaderField(name);
        }

        public Map<String, List<String>> getHeaders() {
            return connection.getHeaderFields();
        }

        /** The Location header, resolved against the url that was asked for. */
        public String getLocation() throws IOException {
            return new URL(new URL(url), getHeader("Location")).toString();
        }

        /**
         * The body. HttpURLConnection ends a body that the server dropped part-way as if it were
         * whole; this stream throws EOFException instead when it ends before Content-Length.
         */
        public InputStream getInputStream() throws IOException {
            // Built once and cached, so repeated calls share one stream and one remaining count.
            if (body == null) {
                // A missing or malformed Content-Length gives -1, which keeps left non-positive
                // and switches the early-end check off.
                long contentLength = HttpUtils.parseLong(getHeader("Content-Length"));
                body = new FilterInputStream(connection.getInputStream()) {
                    private long left = contentLength;

                    @Override
                    public int read() throws IOException {
                        // Single-byte reads go through the counted read below, so they keep the
                        // count and the reading flag; the mask returns 0..255, leaving -1 only for
                        // end of stream.
                        byte[] one = new byte[1];
                        return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
                    }

                    @Override
                    public int read(byte[] b, int off, int len) throws IOException {
                        // Cleared in finally, so a read that throws still leaves cancel() on the
                        // direct path.
                        reading = true;
                        int count;
                        try {
                            count = super.read(b, off, len);
                        } finally {
                            reading = false;
                        }
                        // Example: with Content-Length 1000 and a stream that ends after 600
                        // bytes, left is 400, so the read throws instead of returning -1.
                        if (count == -1 && left > 0) {
                            throw new EOFException("body ended " + left + " bytes early");
                        }
                        // max stops an end-of-stream -1 from raising the count; a 0-byte read
                        // leaves it unchanged.
                        left -= Math.max(count, 0);
                        return count;
                    }
                };
            }
            return body;
        }
    }
}
