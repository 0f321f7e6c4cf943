/*
 * Starts, resumes or finishes a download request, depending on what the manager's task registry
 * already holds for the same url and file name. With no match, it creates a task and hands it to
 * the task store to start; for APK downloads it also reports a download start under the extras'
 * request id. A completed task whose file still exists is installed when it is an APK, while a
 * completed task whose file is gone is restarted. Tasks in START, PROGRESS or CREATE are left
 * alone and any other status is resumed, and every path ends with one tracking log line stamped
 * with the current time.
 */
package com.tencent.klevin.download.worker;

import com.tencent.klevin.DownloadCenter;
import com.tencent.klevin.base.log.ARMLog;
import com.tencent.klevin.download.DownloadInfo;
import com.tencent.klevin.download.DownloadStatus;
import com.tencent.klevin.download.DownloadType;
import com.tencent.klevin.download.util.DownloadLog;
import com.tencent.klevin.utils.DownloadReporter;

class DownloadStartTask implements Runnable {
    final DownloadInfo downloadInfo;
    final DownloadManager manager;

    DownloadStartTask(DownloadManager manager, DownloadInfo downloadInfo) {
        this.manager = manager;
        this.downloadInfo = downloadInfo;
    }

    @Override
    public void run() {
        DownloadLog.debug("KLEVINSDK_DOWNLOAD::Manager", "DO_START_DOWNLOAD downloadInfo = [" + this.downloadInfo + "]");
        DownloadTask task = this.manager.taskRegistry.findTask(this.downloadInfo.url, this.downloadInfo.fileName);
        DownloadLog.debug("KLEVINSDK_DOWNLOAD::Manager", "DO_START_DOWNLOAD find_task = [" + (task == null ? "IS_NULL" : task) + "]");
        // The trace line starts from the file name and gets a suffix naming the branch taken, so a
        // new task logs as "name--download new_task time : " followed by the millisecond clock.
        String traceLog = this.downloadInfo.fileName;
        if (task == null) {
            DownloadTask newTask = this.manager.taskRegistry.createTask(this.downloadInfo);
            DownloadLog.debug("KLEVINSDK_DOWNLOAD::Manager", "DO_START_DOWNLOAD START new_task = [" + newTask + "]");
            this.manager.taskStore.startTask(newTask);
            if (this.downloadInfo.downloadType == DownloadType.APK) {
                DownloadReporter.report(this.downloadInfo.extras.get("requestId"), "download_start");
            }
            traceLog = traceLog + "--download new_task time : ";
        } else {
            DownloadStatus downloadStatus = task.getStatus();
            if (downloadStatus == DownloadStatus.COMPLETE) {
                // Status alone is not enough for a finished task: the saved file must still be on
                // disk, otherwise the download runs again through the restart branch.
                if (task.isFileExists()) {
                    DownloadLog.debug("KLEVINSDK_DOWNLOAD::Manager", "DO_START_DOWNLOAD ALREADY_FIN task = [" + task + "]");
                    if (this.downloadInfo.downloadType == DownloadType.APK) {
                        DownloadCenter.getInstance().installApk(task.getSaveDir() + "/" + task.getFileName());
                    } else if (this.downloadInfo.downloadType == DownloadType.NORMAL) {
                        DownloadLog.debug("KLEVINSDK_DOWNLOAD::Manager", "info.downloadType == DownloadType.NORMAL");
                    }
                } else {
                    this.manager.taskStore.restartTask(task);
                    DownloadLog.debug("KLEVINSDK_DOWNLOAD::Manager", "DO_START_DOWNLOAD RESTART task = [" + task + "]");
                    if (this.downloadInfo.downloadType == DownloadType.APK) {
                        DownloadReporter.report(this.downloadInfo.extras.get("requestId"), "download_start");
                    }
                }
            } else if (downloadStatus == DownloadStatus.START || downloadStatus == DownloadStatus.PROGRESS || downloadStatus == DownloadStatus.CREATE) {
                DownloadLog.debug("KLEVINSDK_DOWNLOAD::Manager", "DO_START_DOWNLOAD DO_NOTHING task = [" + task + "]");
            } else {
                DownloadLog.debug("KLEVINSDK_DOWNLOAD::Manager", "DO_START_DOWNLOAD RESUME task = [" + task + "]");
                this.manager.taskStore.resumeTask(task, false);
            }
            traceLog = traceLog + "--download old_task status : " + downloadStatus + "--time:";
        }
        ARMLog.i("DOWNLOAD_TRACKING", traceLog + System.currentTimeMillis());
    }
}
