/*
 * Asks DownloadCenter for downloads the way the app does, against a fresh local FileServer for
 * each test. A start is detected by polling the DOWNLOAD_TRACKING log, and an end by polling the
 * task's status. The tests read server.ranges as one entry per request, holding its Range header
 * or null, and use it to count and inspect requests. They cover a first download and its start
 * report, the installer opening for a finished APK, keeping or refetching a finished file,
 * resuming after a failure, and ignoring a second request while one is running.
 */
package com.tencent.klevin.download.worker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.tencent.klevin.DownloadCenter;
import com.tencent.klevin.download.DownloadInfo;
import com.tencent.klevin.download.DownloadStatus;
import com.tencent.klevin.download.DownloadType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** Asks DownloadCenter for downloads, as the app does, against a server on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class DownloadStartTaskTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private FileServer server;

    @Before
    public void setUp() throws Exception {
        server = new FileServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DownloadInfo info(String path, DownloadType type) {
        DownloadInfo info = new DownloadInfo();
        info.url = server.url(path);
        // Only the last path part is kept: "/slow/big.bin" saves as "big.bin".
        info.fileName = new File(path).getName();
        info.saveDir = new File(app.getFilesDir(), "download").getPath();
        info.downloadType = type;
        // The request id is derived from the file name, so "/game.apk" yields "req-game.apk".
        info.extras.put("requestId", "req-" + info.fileName);
        return info;
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls at most 500 times, 20 ms apart, roughly ten seconds in all, before the final
        // assertion fails the test.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Asks for the download and waits until the start task has run; returns its task. */
    private DownloadTask ask(DownloadInfo info) throws InterruptedException {
        // The start task counts as run once a tracking message begins with the file name and
        // "--download " and also contains "_task".
        BooleanSupplier started = () -> ShadowLog.getLogsForTag("DOWNLOAD_TRACKING").stream()
                .filter(log -> log.msg.startsWith(info.fileName + "--download ") && log.msg.contains("_task")).count() > 0;
        // Clearing the log first stops messages from an earlier ask for the same file from
        // satisfying the wait at once.
        ShadowLog.clear();
        DownloadCenter.getInstance().startDownload(app, info);
        await(started);
        // The task is looked up by URL and file name in the manager's registry, so later asks for
        // the same info find the same task.
        return DownloadManager.getInstance().taskRegistry.findTask(info.url, info.fileName);
    }

    private static void awaitEnd(DownloadTask task, DownloadStatus status) throws InterruptedException {
        await(() -> task.getStatus() == status);
    }

    private static byte[] saved(DownloadInfo info) throws Exception {
        return Files.readAllBytes(new File(info.saveDir, info.fileName).toPath());
    }

    @Test
    public void newApkIsDownloadedThenInstalled() throws Exception {
        DownloadInfo info = info("/game.apk", DownloadType.APK);
        awaitEnd(ask(info), DownloadStatus.COMPLETE);
        assertArrayEquals(FileServer.DATA, saved(info));
        // The first DownloadReporter message must end with the request id and the download_start
        // event.
        assertTrue(ShadowLog.getLogsForTag("DownloadReporter").get(0).msg.endsWith("requestId=req-game.apk event=download_start"));

        ask(info);
        Intent installer = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        // The installer gets a content URI for saveDir's download folder, not a plain file path.
        assertEquals("content://com.calvovex.xxxhhb.fileprovider/files/download/game.apk", installer.getData().toString());
        // Asking again for a finished APK opens the installer without sending a second request.
        assertEquals(1, server.ranges.size());
    }

    @Test
    public void finishedFileIsKeptOrFetchedAgainWhenGone() throws Exception {
        DownloadInfo info = info("/data.bin", DownloadType.NORMAL);
        DownloadTask task = ask(info);
        awaitEnd(task, DownloadStatus.COMPLETE);

        ask(info);
        assertNull(shadowOf(app).getNextStartedActivity());
        // A finished file of type NORMAL is kept: no activity starts and no request is sent.
        assertEquals(1, server.ranges.size());

        new File(info.saveDir, info.fileName).delete();
        ask(info);
        awaitEnd(task, DownloadStatus.COMPLETE);
        // Once the file is deleted, the same task downloads again from the start, so both requests
        // carry no Range header.
        assertEquals("[null, null]", server.ranges.toString());
        assertArrayEquals(FileServer.DATA, saved(info));
    }

    @Test
    public void failedDownloadResumesFromSavedBytes() throws Exception {
        DownloadInfo info = info("/broken.bin", DownloadType.NORMAL);
        server.dropNext = true;
        server.refuseRanges = true;
        DownloadTask task = ask(info);
        awaitEnd(task, DownloadStatus.FAILED);
        // The dropped first response leaves 50,000 bytes on disk, and the retry fails because
        // ranges are refused.
        assertEquals(50_000, saved(info).length);

        server.refuseRanges = false;
        ask(info);
        awaitEnd(task, DownloadStatus.COMPLETE);
        // The first request fetches whole; every later one asks only for the bytes after the
        // 50,000 already saved.
        assertEquals("[null, bytes=50000-99999, bytes=50000-99999]", server.ranges.toString());
        assertArrayEquals(FileServer.DATA, saved(info));
    }

    @Test
    public void runningDownloadStartsNothing() throws Exception {
        DownloadInfo info = info("/slow/big.bin", DownloadType.NORMAL);
        DownloadTask task = ask(info);
        await(() -> task.getStatus() == DownloadStatus.PROGRESS);
        ask(info);
        // A second ask while the download is in PROGRESS sends no new request.
        assertEquals(1, server.ranges.size());

        // Lets the held slow response finish, so the running download can complete.
        server.release.release();
        awaitEnd(task, DownloadStatus.COMPLETE);
        assertArrayEquals(FileServer.DATA, saved(info));
    }
}
