package com.tencent.klevin.download.worker;

import com.tencent.klevin.download.DownloadException;
import com.tencent.klevin.download.DownloadInfo;
import com.tencent.klevin.download.DownloadStatus;
import com.tencent.klevin.download.ResumeType;
import com.tencent.klevin.download.http.HttpRequest;
import com.tencent.klevin.download.slice.DownloadSlice;
import com.tencent.klevin.download.util.DownloadLog;
import com.tencent.klevin.download.util.HttpUtils;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One download of DownloadInfo's url into saveDir/fileName. It learns the total length and range
 * support from its first response, keeps the bytes saved so far, and takes its status from its
 * worker.
 */
public class DownloadTask implements SliceProvider, ProgressListener, ErrorListener {
    private static final String TAG = "KLEVINSDK_DOWNLOAD::Task";
    private static final AtomicInteger taskIdCounter = new AtomicInteger();
    private final int taskId = taskIdCounter.incrementAndGet();
    private final DownloadInfo info;
    private volatile DownloadStatus status = DownloadStatus.CREATE;
    private volatile ResumeType resumeType = ResumeType.NON_SUPPORT_RESUME;
    private volatile long totalLength = -1L;
    private volatile long savedBytes;
    /** The slice that the current worker writes, or null when it writes the whole body. */
    private volatile DownloadSlice slice;

    DownloadTask(DownloadInfo info) {
        this.info = info;
    }

    /** Joins a new worker to this task, which then counts as started. */
    void attach(Worker worker, DownloadSlice slice) {
        this.slice = slice;
        worker.setSliceProvider(this);
        worker.setProgressListener(this);
        worker.setErrorListener(this);
        status = DownloadStatus.START;
    }

    /** Forgets the bytes saved, for a download that starts again from zero. */
    void resetProgress() {
        savedBytes = 0L;
        slice = null;
    }

    @Override
    public DownloadSlice provideSlice(Worker worker, HttpRequest.HttpResponse response, String url) {
        totalLength = HttpUtils.parseLong(response.getHeader("Content-Length"));
        boolean ranges = response.getCode() == 206 || "bytes".equalsIgnoreCase(response.getHeader("Accept-Ranges"));
        resumeType = ranges && totalLength > 0 ? ResumeType.SUPPORT_RESUME : ResumeType.NON_SUPPORT_RESUME;
        slice = resumeType == ResumeType.SUPPORT_RESUME ? new DownloadSlice(0L, totalLength - 1) : null;
        DownloadLog.debug(TAG, "TASK_ID=[" + taskId + "] total=[" + totalLength + "], resume=[" + resumeType + "]");
        return slice;
    }

    @Override
    public void onSliceProgress(int workerId, DownloadSlice slice) {
        // the slice runs on to the end of the file, so its first missing byte counts what is saved
        savedBytes = slice.getStart();
    }

    @Override
    public void onProgress(int workerId, long bytes) {
        if (slice == null) {
            savedBytes += bytes;
        }
        status = DownloadStatus.PROGRESS;
    }

    @Override
    public void onError(Worker worker, DownloadException exception) {
        DownloadLog.debug(TAG, "TASK_ID=[" + taskId + "] error=[" + exception + "]");
        status = DownloadStatus.FAILED;
        worker.destroy();
    }

    @Override
    public void onResult(int workerId, DownloadResult result) {
        DownloadLog.debug(TAG, "TASK_ID=[" + taskId + "] result=[" + result + "], saved=[" + savedBytes + "]");
        status = result.getStatus();
    }

    public int getTaskId() {
        return taskId;
    }

    public String getUrl() {
        return info.url;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public boolean isFileExists() {
        return getFile().exists();
    }

    File getFile() {
        return new File(info.saveDir, info.fileName);
    }

    public String getSaveDir() {
        return info.saveDir;
    }

    public String getFileName() {
        return info.fileName;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public long getSavedBytes() {
        return savedBytes;
    }

    public String getCookie() {
        return info.cookie;
    }

    public String getReferer() {
        return info.referer;
    }

    public boolean isPost() {
        return info.postBody != null;
    }

    public String getPostBody() {
        return info.postBody;
    }

    /** 1 when an explicit Host header is sent, else 0. */
    public int getHostType() {
        return info.host != null ? 1 : 0;
    }

    public String getHost() {
        return info.host;
    }

    public ResumeType getResumeType() {
        return resumeType;
    }

    @Override
    public String toString() {
        return "DownloadTask{id=" + taskId + ", status=" + status + ", saved=" + savedBytes + "/" + totalLength + ", " + info + "}";
    }
}
