/*
 * Receives the HTTP response for a cache download, stores the body in the DiskCache under the
 * request URL, and reports the cached file or an error to a DownloadCallback. Each outcome is
 * wrapped in a small Runnable and handed to Gdx.app.postRunnable, so callback methods run on the
 * application thread rather than the network thread. The cache file is looked up on the network
 * thread, while the null check on it happens later inside SuccessTask.
 */
package com.dradario.core.download;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.net.HttpStatus;
import com.dradario.core.io.DiskCache;
import com.dradario.core.io.StreamSource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

final class DiskCacheListener implements Net.HttpResponseListener {
    private final String url;
    private final DiskCache diskCache;

    private final DownloadCallback callback;

    public DiskCacheListener(String url, DiskCache diskCache, DownloadCallback callback) {
        this.url = url;
        this.diskCache = diskCache;
        this.callback = callback;
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse httpResponse) {
        int statusCode = httpResponse.getStatus().getStatusCode();
        // Statuses of 400 and above are reported as an IOException carrying the code, and nothing
        // is written to the cache.
        if (statusCode >= HttpStatus.SC_BAD_REQUEST) {
            Gdx.app.postRunnable(new FailTask(new IOException("HTTP status " + statusCode)));
            return;
        }
        InputStream inputStream = httpResponse.getResultAsStream();
        StreamSource source = new StreamSource(inputStream);

        // The body is stored under the URL before the lookup below, so getFile can return the file
        // that was just written.
        diskCache.put(this.url, source);

        final File successFile = diskCache.getFile(this.url);
        Gdx.app.postRunnable(new SuccessTask(successFile));
    }


    @Override
    public void failed(Throwable t) {
        Gdx.app.postRunnable(new FailTask(t));
    }

    @Override
    public void cancelled() {
        // The posted task has an empty run, so on cancellation the callback receives neither
        // onSuccess nor onError.
        Gdx.app.postRunnable(new CancelTask());
    }

    private final class CancelTask implements Runnable {
        @Override
        public void run() {
        }
    }

    private final class FailTask implements Runnable {
        private final Throwable error;

        FailTask(Throwable error) {
            this.error = error;
        }

        @Override
        public void run() {
            // With a null callback every outcome is silently dropped; SuccessTask follows the same
            // rule.
            if (callback != null) {
                callback.onError(error);
            }
        }
    }

    private final class SuccessTask implements Runnable {
        private final File file;

        SuccessTask(File file) {
            this.file = file;
        }

        @Override
        public void run() {
            if (callback != null) {
                if (file != null) {
                    callback.onSuccess(file);
                } else {
                    callback.onError(new FileNotFoundException());
                }
            }
        }
    }
}
