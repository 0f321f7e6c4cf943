package com.tencent.klevin.download;

import java.util.HashMap;
import java.util.Map;

/** What to download and where: the file goes to saveDir/fileName. */
public class DownloadInfo {
    public String url;
    public String fileName;
    public String saveDir;
    public DownloadType downloadType = DownloadType.NORMAL;
    /** Reporting values, e.g. "requestId" for an APK's download events. */
    public Map<String, String> extras = new HashMap<>();
    public String cookie;
    public String referer;
    /** A POST request with this body; null sends a GET. */
    public String postBody;
    /** Sent as the Host header when set. */
    public String host;

    @Override
    public String toString() {
        return "DownloadInfo{url=" + url + ", fileName=" + fileName + ", saveDir=" + saveDir + ", type=" + downloadType + "}";
    }
}
