/*
 * A test HTTP server on a free loopback port that answers with slices of one fixed byte array and
 * records every request so tests can inspect it afterwards. Tests construct it, build addresses
 * with url, may set dropNext or refuseRanges, and call stop at the end. Handlers run on a cached
 * thread pool, so concurrent requests append to the shared lists at the same time.
 */
package com.tencent.klevin.download.worker;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Serves DATA on 127.0.0.1, with ranges, for the download tests. Paths pick a behaviour:
 * /redirect, /loop, /missing, /norange (ignores Range), /badrange (wrong Content-Range) and
 * /slow (half the body, the rest once a release permit is given).
 */
class FileServer {
    /**
     * Filled once from a Random seeded with 7, so every run serves the same bytes and tests can
     * compare downloads against this array.
     */
    static final byte[] DATA = new byte[100_000];
    /**
     * Holds each request's Range header, or the text "null" when there was none, because
     * String.valueOf turns null into that text.
     */
    final List<String> ranges = new CopyOnWriteArrayList<>();
    /** Each request's method, Cookie, Referer and body. */
    final List<String> requests = new CopyOnWriteArrayList<>();
    /**
     * Starts with no permits; each /slow response waits here for one before sending its second
     * half.
     */
    final Semaphore release = new Semaphore(0);
    /** The next body ends at its half with a dropped connection. */
    volatile boolean dropNext;
    /** Ranged requests get 503. */
    volatile boolean refuseRanges;
    private final HttpServer server;

    static {
        new Random(7).nextBytes(DATA);
    }

    FileServer() throws IOException {
        // Port 0 makes the system choose a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    void stop() {
        // Hands out permits so /slow handlers still waiting can finish before the server stops.
        release.release(100);
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String range = exchange.getRequestHeaders().getFirst("Range");
        ranges.add(String.valueOf(range));
        requests.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Cookie") + " "
                + exchange.getRequestHeaders().getFirst("Referer") + " " + new String(exchange.getRequestBody().readAllBytes()));
        if (path.equals("/redirect") || path.equals("/loop")) {
            exchange.getResponseHeaders().set("Location", path.equals("/loop") ? "/loop" : "/file");
            exchange.sendResponseHeaders(302, -1);
            exchange.close();
            return;
        }
        if (path.equals("/missing") || (range != null && refuseRanges)) {
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 503, -1);
            exchange.close();
            return;
        }
        int start = 0;
        int end = DATA.length - 1;
        int code = 200;
        exchange.getResponseHeaders().set("Accept-Ranges", "bytes");
        if (range != null && !path.equals("/norange")) {
            // Accepts "bytes=a-b" and open "bytes=a-": "bytes=500-" splits to just "500", so end
            // stays 99999 and length becomes 99500.
            String[] bounds = range.substring("bytes=".length()).split("-");
            start = Integer.parseInt(bounds[0]);
            end = bounds.length > 1 ? Integer.parseInt(bounds[1]) : end;
            code = 206;
            exchange.getResponseHeaders().set("Content-Range", path.equals("/badrange")
                    ? "bytes 0-9/" + DATA.length : "bytes " + start + "-" + end + "/" + DATA.length);
        }
        int length = end - start + 1;
        exchange.sendResponseHeaders(code, length);
        try {
            if (dropNext || path.startsWith("/slow")) {
                // An odd length of 5 sends 2 bytes here and the remaining 3 below.
                exchange.getResponseBody().write(DATA, start, length / 2);
                exchange.getResponseBody().flush();
                if (dropNext) {
                    dropNext = false;
                    // a handler that throws makes the server close the connection
                    throw new IllegalStateException("connection dropped on purpose");
                }
                // If no permit arrives within 20 seconds, the rest of the body is sent anyway.
                release.tryAcquire(20, TimeUnit.SECONDS);
                start += length / 2;
                length -= length / 2;
            }
            exchange.getResponseBody().write(DATA, start, length);
            exchange.close();
        } catch (IOException | InterruptedException e) {
            exchange.close();
        }
    }
}
