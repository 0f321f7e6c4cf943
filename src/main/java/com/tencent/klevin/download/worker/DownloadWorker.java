/*
 * Downloads one URL, or one byte slice of it, for a download task on a single thread and reports a
 * final DownloadResult to its error listener. run() loops creating requests from the request
 * factory, follows redirects and retries listed error codes after the retry policy's delay. It
 * passes 200, 201 or 206 responses to handleResponse, which checks ranges and streams bytes into
 * the output sink. stop() and destroy() may be called from other threads: they set volatile flags,
 * cancel the current request and interrupt a retry sleep, and both loops check those flags between
 * steps. A detect worker starts without a Range header and gets its slice from the slice provider
 * on its first response.
 */
package com.tencent.klevin.download.worker;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.download.DownloadException;
import com.tencent.klevin.download.DownloadStatus;
import com.tencent.klevin.download.ResumeType;
import com.tencent.klevin.download.StopReason;
import com.tencent.klevin.download.TraceLog;
import com.tencent.klevin.download.config.RequestFactory;
import com.tencent.klevin.download.http.HttpRequest;
import com.tencent.klevin.download.slice.DownloadSlice;
import com.tencent.klevin.download.storage.OutputSink;
import com.tencent.klevin.download.util.DownloadLog;
import com.tencent.klevin.download.util.ErrorUtils;
import com.tencent.klevin.download.util.EventRecorder;
import com.tencent.klevin.download.util.HttpUtils;
import com.tencent.klevin.download.writer.ResponseWriter;
import com.tencent.klevin.download.writer.WriteSession;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DownloadWorker implements Worker {
    /**
     * Static, so every worker created gets a distinct, increasing id in its constructor.
     */
    private static final AtomicInteger workerIdCounter = new AtomicInteger();
    private HttpRequest currentRequest;
    private ErrorListener errorListener;
    /**
     * Set only by markSuccess and markFailed, and run() leaves its loop once it is true;
     * markCancelled and notifyError leave it false.
     */
    private boolean finished;
    private String url;
    private Thread workerThread;
    private final OutputSink outputSink;
    private RetryPolicy retryPolicy;
    private SliceProvider sliceProvider;
    private DownloadSlice slice;
    private final int workerId;
    private final DownloadTask task;
    private final int taskId;
    private final RequestFactory requestFactory;
    private DownloadResult result;
    private int redirectCount;
    private ProgressListener progressListener;
    /**
     * Written by stop() and read by the run and write loops on the worker thread, hence volatile;
     * cancelled ends with a PAUSE result, while destroyed ends without reporting anything.
     */
    private volatile boolean cancelled;
    private volatile boolean destroyed;
    private StopReason stopReason;
    /**
     * Tells stop() whether run() has begun; before that, stop() marks the cancelled result itself.
     */
    private boolean running;
    private long startTime;
    /**
     * True only around Thread.sleep in retry(), so stop() and destroy() interrupt the worker
     * thread only while it waits between attempts.
     */
    private volatile boolean sleeping;
    private boolean detectOnly;
    /**
     * Error codes that handleError answers with retry(); any other code fails the worker at once.
     * Filled once in the static block.
     */
    private static final List<Integer> retryErrorCodes = new ArrayList<>();
    private final WorkerStatistics.Builder statistics = new WorkerStatistics.Builder();
    /**
     * Makes the detect worker ask the slice provider only once; after that, prepareRequest sends a
     * Range header for the provided slice.
     */
    private boolean sliceProvided;
    private final EventRecorder eventRecorder = new EventRecorder();

    static {
        retryErrorCodes.add(ErrorUtils.ERROR_TIMEOUT);
        retryErrorCodes.add(ErrorUtils.ERROR_CONNECTION);
        retryErrorCodes.add(-400002);
        retryErrorCodes.add(-400003);
        retryErrorCodes.add(-100500);
    }

    /**
     * The retry policy comes from the request factory, so its limits, timeouts and delays govern
     * this worker. The slice may be null, in which case the body is written from offset 0 and no
     * range statistics are set.
     */
    protected DownloadWorker(String url, DownloadTask task, RequestFactory requestFactory, OutputSink outputSink, DownloadSlice slice, boolean isDetectWorker) {
        this.url = url;
        this.taskId = task.getTaskId();
        this.detectOnly = isDetectWorker;
        this.task = task;
        this.requestFactory = requestFactory;
        this.retryPolicy = requestFactory.getRetryPolicy();
        this.workerId = workerIdCounter.incrementAndGet();
        this.outputSink = outputSink;
        this.slice = slice;
        DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "DownloadWorker() called with: TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], slice=[" + slice + "], isDetectWorker=[" + this.detectOnly + "]");
        this.eventRecorder.reset();
        this.eventRecorder.setWorkerId(this.workerId).start().record("-CW", false, slice, this.detectOnly);
        this.statistics.setWorkerId(this.workerId);
        if (slice != null) {
            this.statistics.setRangeStart(slice.getStart()).setRangeEnd(slice.getEnd());
        }
    }

    /**
     * Checks that a ranged response matches the slice exactly, then streams the body into the
     * output sink at the slice's offset. Returns silently once stopped or destroyed, so no result
     * is marked.
     */
    private void handleResponse(int httpCode, HttpRequest.HttpResponse response) throws IOException {
        if (this.cancelled || this.destroyed) {
            return;
        }
        SliceProvider provider = this.sliceProvider;
        if (this.detectOnly && provider != null && !this.sliceProvided) {
            // the detect worker learns its slice from the first response
            this.slice = provider.provideSlice(this, response, this.url);
            this.sliceProvided = true;
            this.eventRecorder.record("-DO_SLICE", true, this.slice);
            if (this.slice != null) {
                this.statistics.setRangeStart(this.slice.getStart()).setRangeEnd(this.slice.getEnd());
            }
        } else if (this.slice != null) {
            if (httpCode != 206) {
                notifyError(-100005, "HttpStatus Code is NOT 206");
                return;
            }
            String contentRange = response.getHeader("Content-Range");
            if (TextUtils.isEmpty(contentRange)) {
                notifyError(-100005, "No Content-Range Header");
                return;
            }
            // Example: a slice with start 0 and end 99 expects "bytes 0-99", which a header such
            // as "bytes 0-99/500" contains after lowercasing.
            String expectedRange = "bytes " + this.slice.getStart() + "-" + this.slice.getEnd();
            if (!contentRange.toLowerCase().contains(expectedRange)) {
                notifyError(-100005, "Content-Range error:[" + contentRange + "], should:[" + expectedRange + "]");
                return;
            }
            // A mismatch goes through notifyError, which sets no result, so run() goes round again
            // and sends a new request for the same slice.
            long contentLength = HttpUtils.parseLong(response.getHeader("Content-Length"));
            if (contentLength != this.slice.getRemainingLength()) {
                notifyError(-100005, "Content-Length error:[" + contentLength + "], should:[" + this.slice.getRemainingLength() + "]");
                return;
            }
        }
        if (this.cancelled || this.destroyed) {
            return;
        }
        this.eventRecorder.record("-H_RSP", true);
        ResponseWriter writer = this.requestFactory.getResponseWriter();
        DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "[WRITE] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], slice = [" + this.slice + "]");
        try {
            boolean hasSlice = this.slice != null;
            long offset = hasSlice ? this.slice.getStart() : 0L;
            ProgressListener listener = this.progressListener;
            WriteSession session = writer.openSession(this.workerId);
            // progress is traced at every fifth of the total length
            long progressStep = this.task.getTotalLength() / 5L;
            // Passed to each read as a cap: -1 when there is no slice, otherwise what the slice
            // still lacks, recomputed after each write.
            long maxRead = hasSlice ? this.slice.getRemainingLength() : -1L;
            this.eventRecorder.record("-WRITE", false);
            long writeStartTime = SystemClock.elapsedRealtime();
            int nextProgressMark = 1;
            long totalWritten = 0L;
            while (!this.cancelled && !this.destroyed) {
                // A read of 0 bytes loops again without writing; only -1 ends the stream.
                int readResult = session.read(response.getInputStream(), maxRead);
                if (readResult == -1) {
                    break;
                }
                if (readResult == 0) {
                    continue;
                }
                if (this.cancelled || this.destroyed) {
                    break;
                }
                TraceLog.begin("write_bytes");
                long writeStart = SystemClock.elapsedRealtime();
                // The offset starts at the slice start and moves forward by each write's count, so
                // each slice's bytes land at their own position in the sink.
                long written = this.outputSink.write(session.getBuffer(), offset);
                this.statistics.addWriteTime(SystemClock.elapsedRealtime() - writeStart);
                TraceLog.end();
                totalWritten += written;
                if (totalWritten >= nextProgressMark * progressStep) {
                    ARMLog.i("DOWNLOAD_TRACKING", this.task.getFileName() + "--download progress , writeByte: " + totalWritten + "--time:" + System.currentTimeMillis());
                    nextProgressMark++;
                }
                this.retryPolicy.addDownloadedBytes(written);
                if (hasSlice) {
                    this.slice.addWritten(written);
                    if (listener != null) {
                        listener.onSliceProgress(this.workerId, this.slice);
                    }
                    // When the slice fills, progress is reported here and the loop breaks before
                    // the onProgress call below, so each write is reported exactly once.
                    if (this.slice.isComplete()) {
                        DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "[SLICE_DONE] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], slice = [" + this.slice + "]");
                        if (listener != null) {
                            listener.onProgress(this.workerId, written);
                        }
                        this.eventRecorder.record("-SLICE_DONE", true, this.slice);
                        break;
                    }
                    maxRead = this.slice.getRemainingLength();
                }
                offset += written;
                if (listener != null) {
                    listener.onProgress(this.workerId, written);
                }
                session.reset();
            }
            this.eventRecorder.record("-TOTAL", true, totalWritten);
            // Success is marked only when the loop ended on end of stream or slice completion, not
            // on stop or destroy.
            if (!this.cancelled && !this.destroyed) {
                long timeUsed = SystemClock.elapsedRealtime() - writeStartTime;
                this.statistics.setReadTime(session.getReadTime());
                if (timeUsed > 0L) {
                    this.statistics.setAverageSpeed(totalWritten / timeUsed);
                }
                markSuccess();
            }
        } catch (Exception e) {
            // Exceptions raised after a stop or destroy are swallowed, because cancelling the
            // request is expected to break the stream.
            if (!this.cancelled && !this.destroyed) {
                DownloadLog.error("KLEVINSDK_DOWNLOAD::DownloadWorker", "ERR [handleResponse]", e);
                throw e;
            }
        } finally {
            // Runs after success, stop and exceptions alike, closing this worker's writer session
            // and flushing the sink.
            writer.closeSession(this.workerId);
            this.outputSink.flush();
        }
    }

    /**
     * Reports a response that failed the range or status checks as a DownloadException without
     * setting a result or ending the run loop.
     */
    private void notifyError(int error, String msg) {
        this.eventRecorder.record("-SLICE_ERR", true, error, msg);
        ErrorListener listener = this.errorListener;
        if (listener != null) {
            listener.onError(this, new DownloadException(error, msg));
        }
    }

    /**
     * A null result is dropped instead of being reported.
     */
    private void notifyResult(DownloadResult downloadResult) {
        ErrorListener listener = this.errorListener;
        if (listener != null && downloadResult != null) {
            listener.onResult(this.workerId, downloadResult);
        }
    }

    private void addEncodingHeader(HttpRequest request) {
        request.addHeader("Accept-Encoding", "gzip");
    }

    private void markFailed(int error, String msg) {
        this.finished = true;
        this.result = new DownloadResult(DownloadStatus.FAILED, new DownloadException(error, msg));
        this.eventRecorder.record("-FAILED", true, error, msg);
        DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "[FAILED] called with: TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], result=[" + this.result + "]");
    }

    /**
     * Builds each attempt from the worker's current state, so after a redirect the new url is
     * used, and after the detect worker gets its slice the next attempt carries its range.
     */
    private void prepareRequest(HttpRequest request) {
        request.setUrl(this.url);
        request.setConnectTimeout(this.retryPolicy.getConnectTimeout());
        request.setReadTimeout(this.retryPolicy.getReadTimeout());
        String cookie = this.task.getCookie();
        if (!TextUtils.isEmpty(cookie)) {
            request.setCookie(cookie);
        }
        String referer = this.task.getReferer();
        // A referer of "-1" is treated like an empty one and not sent.
        if (!TextUtils.isEmpty(referer) && !referer.equals("-1")) {
            request.setReferer(referer);
        }
        if (this.task.isPost()) {
            request.setMethod("POST");
            request.setBody(this.task.getPostBody());
        } else {
            request.setMethod("GET");
        }
        addEncodingHeader(request);
        // Example: a normal worker with slice 100-199 sends "Range: bytes=100-199", while a detect
        // worker whose slice is not yet provided removes any Range header, so its first request
        // asks for no range.
        if (!this.detectOnly || this.sliceProvided) {
            if (this.slice != null) {
                request.addHeader("Range", "bytes=" + this.slice.getStart() + "-" + this.slice.getEnd());
            }
        } else {
            request.removeHeader("Range");
        }
        if (this.task.getHostType() == 1) {
            request.addHeader("Host", this.task.getHost());
        } else {
            request.removeHeader("Host");
        }
    }

    /**
     * Errors after a stop or destroy are ignored, since cancelling the request is expected to
     * raise them. Listed codes retry, and the rest mark the worker failed, which ends the run
     * loop.
     */
    private void handleError(int err, String msg) {
        if (!this.cancelled && !this.destroyed) {
            DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "[HDL_ERR] called with: TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], err=[" + err + "], msg=[" + msg + "]");
            if (retryErrorCodes.contains(err)) {
                retry();
            } else {
                markFailed(err, msg);
            }
        }
    }

    /**
     * Does not set finished; run() exits through the cancelled flag instead, and stop() calls this
     * directly when run() has not started.
     */
    private void markCancelled() {
        this.result = new DownloadResult(DownloadStatus.PAUSE, this.stopReason);
        this.eventRecorder.record("-CANCEL", true, this.stopReason);
        DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "[CANCEL] called with: TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], result = [" + this.result + "]");
    }

    private void markDestroyed() {
        this.destroyed = true;
    }

    /**
     * On success it only sleeps and returns without a result, so run() goes round and its own
     * canRetry check decides whether another attempt follows. Tasks without resume support fail at
     * once with -400005, and an exhausted policy fails with -100004.
     */
    private void retry() {
        if (this.cancelled || this.destroyed) {
            return;
        }
        if (this.task.getResumeType() == ResumeType.NON_SUPPORT_RESUME) {
            markFailed(-400005, null);
            return;
        }
        if (this.retryPolicy.canRetry()) {
            long sleepTime = this.retryPolicy.getRetryDelay();
            this.eventRecorder.record("-RETRY", true, this.redirectCount, sleepTime);
            DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "[RETRY] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], retry=[" + this.retryPolicy.getRetryCount() + "], sleep=[" + sleepTime + "]");
            try {
                this.sleeping = true;
                this.statistics.addRetrySleepTime(sleepTime).incrementRetryCount();
                // An interrupt from stop() or destroy() ends the sleep early through the catch
                // below; run() then sees the flag at the top of its loop.
                Thread.sleep(sleepTime);
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.sleeping = false;
            return;
        }
        markFailed(-100004, null);
    }

    private void markSuccess() {
        this.finished = true;
        this.result = new DownloadResult(DownloadStatus.COMPLETE);
        this.eventRecorder.record("-SUCCESS", true);
        // Measured from the start of run(), so it includes connecting, redirects and retry sleeps,
        // not just writing.
        long timeUsed = SystemClock.elapsedRealtime() - this.startTime;
        this.statistics.setTotalTime(timeUsed);
        DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "[SUCCESS] called with: TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], result=[" + this.result + "], usedTime=[" + timeUsed + "]");
    }

    @Override
    public StringBuffer getLog() {
        return this.eventRecorder.getLog();
    }

    @Override
    public void setSliceProvider(SliceProvider sliceProvider) {
        this.sliceProvider = sliceProvider;
    }

    @Override
    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    @Override
    public void setErrorListener(ErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    @Override
    public void stop(StopReason stopReason) {
        DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "stopWorker() TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "]");
        this.cancelled = true;
        this.stopReason = stopReason;
        this.eventRecorder.record("-SW", true, stopReason);
        // When run() is already looping, it marks the cancelled result itself after leaving the
        // loop.
        if (!this.running) {
            markCancelled();
        }
        // Cancelling the in-flight request lets run() or handleResponse reach a flag check;
        // exceptions this raises are swallowed because the flag is already set.
        HttpRequest request = this.currentRequest;
        if (request != null) {
            request.cancel();
        }
        if (this.sleeping) {
            Thread thread = this.workerThread;
            if (thread != null) {
                thread.interrupt();
            }
        }
    }

    @Override
    public int getWorkerId() {
        return this.workerId;
    }

    /**
     * Clears the listeners and sets destroyed, so run() ends without notifying anyone.
     */
    @Override
    public void destroy() {
        DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "[DESTROY_WORKER] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "]");
        this.eventRecorder.record("-DW", true);
        this.errorListener = null;
        this.progressListener = null;
        this.sliceProvider = null;
        markDestroyed();
        HttpRequest request = this.currentRequest;
        if (request != null) {
            request.cancel();
        }
        if (this.sleeping) {
            Thread thread = this.workerThread;
            if (thread != null) {
                thread.interrupt();
            }
        }
    }

    @Override
    public WorkerStatistics getStatistics() {
        return this.statistics.build();
    }

    @Override
    public void run() {
        // Kept so stop() and destroy() can interrupt this thread during a retry sleep.
        this.workerThread = Thread.currentThread();
        this.startTime = SystemClock.elapsedRealtime();
        this.eventRecorder.record("-RUN", true);
        DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "[RUNNING] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], thread = [" + this.workerThread.getName() + "], startTime =[" + this.startTime + "]");
        this.running = true;
        while (true) {
            if (this.cancelled || this.destroyed) {
                break;
            }
            // Going past the factory's redirect limit fails with -100700.
            if (this.redirectCount > this.requestFactory.getMaxRedirects()) {
                markFailed(-100700, null);
                break;
            } else if (!this.retryPolicy.canRetry()) {
                markFailed(-100004, null);
                break;
            } else {
                HttpRequest request = this.requestFactory.createRequest();
                prepareRequest(request);
                this.currentRequest = request;
                int errorCode;
                String message = null;
                try {
                    DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "[ >>> REQ >>> ] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], url = [" + this.url + "]");
                    DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "[ >>> REQ >>> ] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], headers=[" + request.getRequestHeaders() + "]");
                    DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "[ >>> REQ >>> ] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], cookie=[" + request.getCookie() + "]");
                    this.eventRecorder.record("-REQ", true, request.getRequestHeaders(), "cookie=" + request.getCookie());
                    long connectStart = SystemClock.elapsedRealtime();
                    ARMLog.i("DOWNLOAD_TRACKING", this.task.getFileName() + "--download network connect start time : " + System.currentTimeMillis());
                    HttpRequest.HttpResponse rsp = request.execute();
                    ARMLog.i("DOWNLOAD_TRACKING", this.task.getFileName() + "--download network connect end time : " + System.currentTimeMillis());
                    if (this.cancelled || this.destroyed) {
                        // stopped while connecting: the result is marked and reported after the loop
                        break;
                    }
                    long latency = SystemClock.elapsedRealtime() - connectStart;
                    this.statistics.setConnectTime(latency);
                    // Connect latency is fed to the retry policy as well as to the statistics.
                    this.retryPolicy.recordLatency(latency);
                    // A null response fails the worker with -100003 without retrying.
                    if (rsp == null) {
                        markFailed(-100003, null);
                    } else {
                        int httpCode = rsp.getCode();
                        this.eventRecorder.record("-RSP", true, httpCode, rsp.getHeaders());
                        DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "[ <<< RSP <<< ] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], httpCode = [" + httpCode + "]");
                        DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "[ <<< RSP <<< ] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], headers=[" + rsp.getHeaders() + "]");
                        // Example: with a limit of 3, three redirects are followed, and the fourth
                        // raises the count to 4, which fails with -100700 at the top of the next
                        // pass.
                        if (HttpUtils.isRedirect(httpCode)) {
                            this.redirectCount++;
                            this.url = rsp.getLocation();
                            this.eventRecorder.record("-302", false, this.url);
                            this.statistics.setRedirectCount(this.redirectCount);
                            DownloadLog.debug("KLEVINSDK_DOWNLOAD::DownloadWorker", "[REDIRECT] TASK_ID=[" + this.taskId + "], WORKER_ID=[" + this.workerId + "], location = [" + this.url + "]");
                            continue;
                        } else if (httpCode == 200 || httpCode == 201 || httpCode == 206) {
                            handleResponse(httpCode, rsp);
                        } else {
                            // Any other status fails the worker directly, using the HTTP code
                            // itself as the error code, with no retry.
                            markFailed(httpCode, null);
                        }
                    }
                    // Zero means no exception; outcomes of handleResponse are seen through
                    // finished and result instead.
                    errorCode = 0;
                } catch (Exception e) {
                    DownloadLog.error("KLEVINSDK_DOWNLOAD::DownloadWorker", "ERR [run]", e);
                    // Exceptions from execute or handleResponse are mapped to an error code, and
                    // only codes in retryErrorCodes lead to another attempt.
                    errorCode = ErrorUtils.getErrorCode(e);
                    message = ErrorUtils.getErrorMessage(e);
                } finally {
                    // Runs after every attempt, successful or not, before the next request is
                    // created.
                    request.cancel();
                }
                if (errorCode != 0) {
                    handleError(errorCode, message);
                }
                if (this.finished) {
                    break;
                }
            }
        }
        // A stop at any point overrides an earlier success or failure with a PAUSE result, and a
        // destroyed worker reports nothing at all.
        if (this.cancelled) {
            markCancelled();
        }
        if (!this.destroyed) {
            notifyResult(this.result);
        }
    }
}
