package com.tencent.klevin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.tencent.klevin.download.DownloadInfo;
import com.tencent.klevin.download.worker.DownloadManager;

import java.io.File;

/** The app's entry to downloads, and the installer of finished APKs. */
public class DownloadCenter {
    private static final DownloadCenter instance = new DownloadCenter();
    private Context context;

    public static DownloadCenter getInstance() {
        return instance;
    }

    /** Starts the download, or reuses the task of the same url and file name. */
    public void startDownload(Context context, DownloadInfo downloadInfo) {
        this.context = context.getApplicationContext();
        DownloadManager.getInstance().startDownload(downloadInfo);
    }

    /** Opens the system installer on the APK, shared through the app's FileProvider. */
    public void installApk(String path) {
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }
}
