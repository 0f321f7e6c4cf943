/*
 * Marks a download as an APK or an ordinary file; DownloadInfo starts as NORMAL.
 */
package com.tencent.klevin.download;

public enum DownloadType {
    APK, NORMAL
}
