package com.dradario.core.download;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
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

    /** A server that answers each GET with the bytes of its URL, or fails for URLs with "down". */
    private static Net server() {
        return GdxFakes.fake(Net.class, "sendHttpRequest", new GdxFakes.Answer() {
            @Override
            public Object answer(Object[] args) {
                final Net.HttpRequest request = (Net.HttpRequest) args[0];
                Net.HttpResponseListener listener = (Net.HttpResponseListener) args[1];
                if (request.getUrl().contains("down")) {
                    listener.failed(new IOException("no route"));
                } else {
                    listener.handleHttpResponse(GdxFakes.fake(Net.HttpResponse.class, "getResultAsStream",
                            new ByteArrayInputStream(request.getUrl().getBytes())));
                }
                return null;
            }
        });
    }

    @Test
    public void storesDownloadInDiskCacheAndReadsItBack() throws IOException {
        Gdx.net = server();
        String url = "http://ads.example/card.png";
        String path = folder.getRoot().getPath() + "/.thumbs";

        Downloader.download$default(Downloader.instance, url, new NativeAdsCache(path), callback, null, 0, 24);

        assertNull(error);
        assertArrayEquals(url.getBytes(), Files.readAllBytes(downloaded.toPath()));
        // a new cache on the same folder (next start) still has it
        assertEquals(downloaded, new NativeAdsCache(path).getFile(url));
    }

    @Test
    public void reportsFailedDownload() {
        Gdx.net = server();
        NativeAdsCache cache = new NativeAdsCache(folder.getRoot().getPath());

        Downloader.download$default(Downloader.instance, "http://down.example/card.png", cache, callback, null, 0, 24);

        assertEquals("no route", error.getMessage());
        assertNull(downloaded);
        assertNull(cache.getFile("http://down.example/card.png"));
    }
}
