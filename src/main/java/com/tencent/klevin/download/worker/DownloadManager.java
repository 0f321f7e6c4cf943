package com.tencent.klevin.download.worker;

import com.tencent.klevin.download.DownloadInfo;
import com.tencent.klevin.download.ResumeType;
import com.tencent.klevin.download.config.RequestFactory;
import com.tencent.klevin.download.slice.DownloadSlice;
import com.tencent.klevin.download.storage.OutputSink;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Keeps the download tasks and runs their workers, each on its own thread. */
public class DownloadManager {
    private static final DownloadManager instance = new DownloadManager();
    final TaskRegistry taskRegistry = new TaskRegistry();
    final TaskStore taskStore = new TaskStore();
    private final RequestFactory requestFactory = new RequestFactory();
    /** Start requests run one after another, off the main thread. */
    private final ExecutorService startExecutor = Executors.newSingleThreadExecutor();

    public static DownloadManager getInstance() {
        return instance;
    }

    public void startDownload(DownloadInfo downloadInfo) {
        startExecutor.execute(new DownloadStartTask(this, downloadInfo));
    }

    static class TaskRegistry {
        private final List<DownloadTask> tasks = new ArrayList<>();

        synchronized DownloadTask findTask(String url, String fileName) {
            for (DownloadTask task : tasks) {
                if (task.getUrl().equals(url) && task.getFileName().equals(fileName)) {
                    return task;
                }
            }
            return null;
        }

        synchronized DownloadTask createTask(DownloadInfo downloadInfo) {
            DownloadTask task = new DownloadTask(downloadInfo);
            tasks.add(task);
            return task;
        }
    }

    class TaskStore {
        /** Downloads the whole file with a detect worker, which learns the length and range support. */
        void startTask(DownloadTask task) {
            runWorker(task, null, true);
        }

        void restartTask(DownloadTask task) {
            resumeTask(task, true);
        }

        /**
         * Goes on from the bytes already saved with a ranged worker; starts from zero when fromZero
         * is set, or when the server takes no ranges or nothing was saved.
         */
        void resumeTask(DownloadTask task, boolean fromZero) {
            long saved = task.getSavedBytes();
            if (fromZero || task.getResumeType() != ResumeType.SUPPORT_RESUME || saved <= 0) {
                task.getFile().delete();
                task.resetProgress();
                startTask(task);
            } else {
                runWorker(task, new DownloadSlice(saved, task.getTotalLength() - 1), false);
            }
        }

        private void runWorker(DownloadTask task, DownloadSlice slice, boolean detectOnly) {
            task.getFile().getParentFile().mkdirs();
            DownloadWorker worker = new DownloadWorker(task.getUrl(), task, requestFactory, new OutputSink(task.getFile()), slice, detectOnly);
            task.attach(worker, slice);
            new Thread(worker, "download-task-" + task.getTaskId()).start();
        }
    }
}
