/*
 * Runs Downloader against a faked Net whose replies depend only on the URL. Gdx.app runs posted
 * runnables at once, so the callbacks fire during the download call and the assertions can follow
 * it directly. Results land in downloaded or error through the shared callback; JUnit builds a new
 * instance per test, so both start null. The tests cover a stored success, a transport failure,
 * and an HTTP 404 both for a cached image and for a named file written through Gdx.files.
 */
package com.dradario.core.download;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.net.HttpStatus;
import com.dradario.core.GdxFakes;
import com.dradario.core.io.NativeAdsCache;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DownloaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File downloaded;
    private Throwable error;
    private final DownloadCallback callback = new DownloadCallback() {
        @Override
        public void onSuccess(File file) {
            downloaded = file;
        }

        @Override
        public void onError(Throwable e) {
            error = e;
        }
    };

    @Before
    public void app() {
        Gdx.app = GdxFakes.fake(Application.class, "postRunnable", GdxFakes.RUN_NOW);
    }

    /**
     * A server that answers each GET with the bytes of its URL, fails for URLs with "down" and
     * answers 404 with a body for URLs with "missing".
     */
    private static Net server() {
        // The listener is called inside sendHttpRequest itself, before the fake returns null to
        // its caller.
        return GdxFakes.fake(Net.class, "sendHttpRequest", new GdxFakes.Answer() {
            @Override
            public Object answer(Object[] args) {
                final Net.HttpRequest request = (Net.HttpRequest) args[0];
                Net.HttpResponseListener listener = (Net.HttpResponseListener) args[1];
                if (request.getUrl().contains("down")) {
                    listener.failed(new IOException("no route"));
                } else if (request.getUrl().contains("missing")) {
                    // getHeader answers "9" for any header name, which is the byte length of "not
                    // found".
                    listener.handleHttpResponse(GdxFakes.fake(Net.HttpResponse.class, "getStatus", new HttpStatus(404),
                            "getHeader", "9", "getResultAsStream", new ByteArrayInputStream("not found".getBytes())));
                } else {
                    listener.handleHttpResponse(GdxFakes.fake(Net.HttpResponse.class, "getStatus", new HttpStatus(200),
                            "getResultAsStream", new ByteArrayInputStream(request.getUrl().getBytes())));
                }
                return null;
            }
        });
    }

    @Test
    public void storesDownloadInDiskCacheAndReadsItBack() throws IOException {
        Gdx.net = server();
        String url = "http://ads.example/card.png";
        // A folder inside the fresh temporary root that nothing has created yet.
        String path = folder.getRoot().getPath() + "/.thumbs";

        Downloader.download$default(Downloader.instance, url, new NativeAdsCache(path), callback, null, 0, 24);

        assertNull(error);
        // The fake server's body is the URL itself, so the stored file must hold exactly the URL's
        // bytes.
        assertArrayEquals(url.getBytes(), Files.readAllBytes(downloaded.toPath()));
        // a new cache on the same folder (next start) still has it
        assertEquals(downloaded, new NativeAdsCache(path).getFile(url));
    }

    @Test
    public void reportsFailedDownload() {
        Gdx.net = server();
        NativeAdsCache cache = new NativeAdsCache(folder.getRoot().getPath());

        // The URL contains "down", so the fake calls failed with its IOException, whose message
        // reaches onError unchanged.
        Downloader.download$default(Downloader.instance, "http://down.example/card.png", cache, callback, null, 0, 24);

        assertEquals("no route", error.getMessage());
        assertNull(downloaded);
        assertNull(cache.getFile("http://down.example/card.png"));
    }

    @Test
    public void errorStatusIsReportedAndStoresNothing() throws IOException {
        Gdx.net = server();
        // Pre-filled with "old" so the test can tell whether the failed download overwrote it.
        File pack = folder.newFile("pack.zip");
        Files.write(pack.toPath(), "old".getBytes());
        // Every external path resolves to this one file, so "pack.zip" lands on it.
        Gdx.files = GdxFakes.fake(com.badlogic.gdx.Files.class, "external", new FileHandle(pack));
        final List<String> heard = new ArrayList<String>();

        Downloader.download$default(Downloader.instance, "http://missing.example/pack.zip", "pack.zip", new DownloadListener() {
            @Override
            public void onSuccess() {
                heard.add("success");
            }

            @Override
            public void onError(Throwable error) {
                heard.add(error.getMessage());
            }

            @Override
            public void onProgress(int progress) {
            }
        }, null, 0, 24);
        NativeAdsCache cache = new NativeAdsCache(folder.getRoot().getPath());
        // The same 404 through the cache path must reach the shared callback as an error.
        Downloader.download$default(Downloader.instance, "http://missing.example/card.png", cache, callback, null, 0, 24);

        // Exactly one event is heard: no success is reported after the error.
        assertEquals(Arrays.asList("HTTP status 404"), heard);
        assertEquals("old", new String(Files.readAllBytes(pack.toPath())));
        assertEquals("HTTP status 404", error.getMessage());
        assertNull(cache.getFile("http://missing.example/card.png"));
    }
}
