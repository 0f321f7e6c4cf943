/*
 * Runs a DownloadWorker against a fresh local FileServer, mostly on the test thread itself, and
 * records each DownloadResult and DownloadException in reports in order. Every worker is built
 * from the shared info, with a new DownloadTask as its slice provider and a listener that destroys
 * it on error, so an error is its only report. The tests cover whole-body and ranged writes, the
 * request's method and headers, rejected ranges, redirects and HTTP errors, a resume after a
 * dropped connection, and stopping or destroying a worker mid-download or mid-connect.
 */
package com.tencent.klevin.download.worker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.klevin.download.DownloadException;
import com.tencent.klevin.download.DownloadInfo;
import com.tencent.klevin.download.DownloadStatus;
import com.tencent.klevin.download.StopReason;
import com.tencent.klevin.download.config.RequestFactory;
import com.tencent.klevin.download.http.HttpRequest;
import com.tencent.klevin.download.slice.DownloadSlice;
import com.tencent.klevin.download.storage.OutputSink;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FileServer server;
    private File file;
    /** What the worker reported: DownloadResults and DownloadExceptions, in order. */
    private final List<Object> reports = new CopyOnWriteArrayList<>();
    private final DownloadInfo info = new DownloadInfo();
    /**
     * Not final, so a test can swap in another factory; the swap must happen before worker() is
     * called, because worker() passes on this field.
     */
    private RequestFactory factory = new RequestFactory();

    @Before
    public void setUp() throws Exception {
        server = new FileServer();
        file = new File(folder.getRoot(), "file.bin");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Fields set on info before the call, such as cookie or post body, reach the request through
     * the task built here.
     */
    private DownloadWorker worker(String path, DownloadSlice slice, boolean detectOnly) {
        info.url = server.url(path);
        info.fileName = file.getName();
        info.saveDir = folder.getRoot().getPath();
        DownloadTask task = new DownloadTask(info);
        DownloadWorker worker = new DownloadWorker(info.url, task, factory, new OutputSink(file), slice, detectOnly);
        worker.setSliceProvider(task);
        worker.setErrorListener(new ErrorListener() {
            @Override
            public void onError(Worker worker, DownloadException exception) {
                reports.add(exception);
                // The worker keeps running after onError, so destroying it here makes the
                // exception its only report.
                worker.destroy();
            }

            @Override
            public void onResult(int workerId, DownloadResult result) {
                reports.add(result);
            }
        });
        return worker;
    }

    private DownloadResult onlyResult() {
        // Fails unless exactly one report arrived, and throws ClassCastException if that report
        // was an exception rather than a result.
        assertEquals(1, reports.size());
        return (DownloadResult) reports.get(0);
    }

    @Test
    public void workerWithoutSliceWritesWholeBody() throws Exception {
        worker("/file", null, false).run();
        assertEquals(DownloadStatus.COMPLETE, onlyResult().getStatus());
        assertEquals("[null]", server.ranges.toString());
        assertArrayEquals(FileServer.DATA, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void requestSendsTheTasksCookieRefererAndPostBody() {
        info.cookie = "session=1";
        info.referer = "http://game.example/";
        info.postBody = "id=7";
        worker("/file", null, false).run();
        assertEquals(DownloadStatus.COMPLETE, onlyResult().getStatus());
        // The request is a POST because postBody was set, and it carries the cookie, the referer
        // and the body in order.
        assertEquals("[POST session=1 http://game.example/ id=7]", server.requests.toString());
    }

    @Test
    public void sliceAsksItsRangeAndWritesAtItsOffset() throws Exception {
        worker("/file", new DownloadSlice(100, 199), false).run();
        assertEquals(DownloadStatus.COMPLETE, onlyResult().getStatus());
        assertEquals("[bytes=100-199]", server.ranges.toString());
        byte[] written = Files.readAllBytes(file.toPath());
        // The slice covers bytes 100 to 199 inclusive, 100 bytes, written at offset 100, so the
        // file grows to 200 bytes.
        assertEquals(200, written.length);
        assertArrayEquals(Arrays.copyOfRange(FileServer.DATA, 100, 200), Arrays.copyOfRange(written, 100, 200));
    }

    @Test
    public void sliceRejectsWholeBodyAndWrongContentRange() {
        for (String path : new String[]{"/norange", "/badrange"}) {
            reports.clear();
            worker(path, new DownloadSlice(100, 199), false).run();
            assertEquals(path, 1, reports.size());
            // A full body in answer to a range request and a Content-Range that does not match
            // both fail with -100005 through onError.
            assertEquals(path, -100005, ((DownloadException) reports.get(0)).getCode());
        }
        // Neither response writes anything, so the file is never created.
        assertTrue(!file.exists());
    }

    @Test
    public void redirectsAreFollowedUpToTheLimitAndHttpErrorsFail() throws Exception {
        worker("/redirect", null, false).run();
        assertEquals(DownloadStatus.COMPLETE, onlyResult().getStatus());
        assertArrayEquals(FileServer.DATA, Files.readAllBytes(file.toPath()));

        reports.clear();
        worker("/loop", null, false).run();
        // A redirect loop ends as a result whose exception carries -100700, not through onError.
        assertEquals(-100700, onlyResult().getException().getCode());

        reports.clear();
        worker("/missing", null, false).run();
        assertEquals(DownloadStatus.FAILED, onlyResult().getStatus());
        // An HTTP 404 becomes a FAILED result whose exception code is the status itself.
        assertEquals(404, onlyResult().getException().getCode());
    }

    @Test
    public void droppedConnectionIsRetriedFromTheMissingByte() throws Exception {
        server.dropNext = true;
        worker("/file", null, true).run();
        assertEquals(DownloadStatus.COMPLETE, onlyResult().getStatus());
        // The connection drops after 50,000 bytes, so the retry asks for 50000-99999 and the file
        // ends up complete.
        assertEquals("[null, bytes=50000-99999]", server.ranges.toString());
        assertArrayEquals(FileServer.DATA, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void stopReportsPauseAndDestroyReportsNothing() throws Exception {
        for (boolean destroy : new boolean[]{false, true}) {
            reports.clear();
            // Deleting the file lets the wait below see fresh bytes from this pass.
            file.delete();
            DownloadWorker worker = worker("/slow", null, false);
            Thread thread = new Thread(worker);
            thread.start();
            // Waiting until bytes reach the file makes stop or destroy land while the worker is
            // mid-download.
            while (file.length() == 0) {
                Thread.sleep(20);
            }
            if (destroy) {
                worker.destroy();
            } else {
                worker.stop(StopReason.USER_PAUSE);
            }
            // the JVM's HttpURLConnection ends a blocked read only when data comes
            server.release.release();
            // A bounded join, so a worker that never ends fails the isAlive assertion instead of
            // hanging the test.
            thread.join(10_000);
            assertTrue(!thread.isAlive());
            if (destroy) {
                // After destroy() the worker reports nothing, not even a pause.
                assertTrue(reports.isEmpty());
            } else {
                assertEquals(DownloadStatus.PAUSE, onlyResult().getStatus());
                assertEquals(StopReason.USER_PAUSE, onlyResult().getStopReason());
            }
        }
    }

    @Test
    public void stopWhileConnectingReportsPause() {
        // A one-element array lets the anonymous request reach the worker that is built only after
        // the factory.
        DownloadWorker[] worker = new DownloadWorker[1];
        // stop() lands while execute() waits, and the response comes all the same
        factory = new RequestFactory() {
            @Override
            public HttpRequest createRequest() {
                return new HttpRequest() {
                    @Override
                    public HttpResponse execute() throws IOException {
                        HttpResponse response = super.execute();
                        worker[0].stop(StopReason.USER_PAUSE);
                        return response;
                    }
                };
            }
        };
        // The factory must be assigned before this call, because worker() passes the field as it
        // is at that moment.
        worker[0] = worker("/file", null, false);
        worker[0].run();
        // The stop that arrived during execute() still ends the run as PAUSE, even though the
        // response came back.
        assertEquals(DownloadStatus.PAUSE, onlyResult().getStatus());
    }
}
