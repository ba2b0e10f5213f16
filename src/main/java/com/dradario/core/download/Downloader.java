package com.dradario.core.download;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.dradario.core.io.DiskCache;

/**
 * Http 'get' downloader which saves files or puts them into a disk cache,
 * sends progress updates on work complete percents and reports back any errors.
 */
public final class Downloader {
    /**
     * The constructor assigns instance and runs once from the static initializer, so instance is
     * set as soon as the class loads.
     */
    public static Downloader instance;
    private static int timeoutMs;
    private static boolean allowCache;
    private static String contentLengthHeader;

    static {
        // Defaults are a 10 second timeout, cache allowed, and Content-Length as the size header.
        timeoutMs = 10000;
        allowCache = true;
        contentLengthHeader = "Content-Length";
        new Downloader();
    }

    private Downloader() {
        instance = this;
        timeoutMs = 10000;
        allowCache = true;
        contentLengthHeader = "Content-Length";
    }

    /**
     * The argument is unused because the settings are static.
     */
    public static final String getContentLengthHeader(Downloader downloader) {
        return contentLengthHeader;
    }

    public static final boolean isAllowCache(Downloader downloader) {
        return allowCache;
    }

    // The method, timeout and mask arguments are ignored: requests always use GET and the default timeout.
    public static void download$default(Downloader downloader, String url, String path, DownloadListener downloadListener, String method, int timeout, int mask) {
        Net.HttpRequest request = new Net.HttpRequest("GET");
        request.setTimeOut(timeoutMs);
        request.setUrl(url);
        // The listener writes the body to an external file at path and reports progress as it
        // goes.
        Gdx.net.sendHttpRequest(request, new FileDownloadListener(path, downloadListener));
    }

    // The method, timeout and mask arguments are ignored: requests always use GET and the default timeout.
    public static void download$default(Downloader downloader, String url, DiskCache diskCache, DownloadCallback downloadCallback, String method, int timeout, int mask) {
        Net.HttpRequest request = new Net.HttpRequest("GET");
        request.setTimeOut(timeoutMs);
        request.setUrl(url);
        // The body is stored in the cache under the URL, and the same URL is the key later used to
        // look up the resulting file.
        Gdx.net.sendHttpRequest(request, new DiskCacheListener(url, diskCache, downloadCallback));
    }
}
