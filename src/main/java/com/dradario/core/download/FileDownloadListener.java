/*
 * Streams an HTTP response body into an external-storage file in 1024-byte chunks and reports
 * progress, success or failure to a DownloadListener. Every report is posted to the application
 * thread with Gdx.app.postRunnable. Progress reuses a single ProgressNotifier whose value is set
 * before each post, and it is computed only when the response carries a Content-Length header. The
 * header name and the cache flag are read from Downloader's static settings.
 */
package com.dradario.core.download;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.utils.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class FileDownloadListener implements Net.HttpResponseListener {
    private final String path;

    private final DownloadListener callback;
    /**
     * Created once per listener and posted again for every chunk; because its progress field is
     * overwritten, a queued post reports whatever value is set at the moment it runs.
     */
    private final ProgressNotifier notifier;

    public FileDownloadListener(String path, DownloadListener callback) {
        this.path = path;
        this.callback = callback;
        this.notifier = new ProgressNotifier(callback);
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse httpResponse) {
        int statusCode = httpResponse.getStatus().getStatusCode();
        // Statuses of 400 and above are reported as an IOException carrying the code, and no file
        // is opened.
        if (statusCode >= HttpStatus.SC_BAD_REQUEST) {
            Gdx.app.postRunnable(new FailTask(new IOException("HTTP status " + statusCode)));
            return;
        }
        // Progress is measured against the Content-Length header. It is held as a double so the
        // division below is not integer division. When the header is absent it is -1.
        String lengthHeader = httpResponse.getHeader(Downloader.getContentLengthHeader(Downloader.instance));
        double contentLength = lengthHeader != null ? Long.parseLong(lengthHeader) : -1.0D;
        InputStream inputStream = httpResponse.getResultAsStream();
        final FileHandle fileHandle = Gdx.files.external(path);

        // The append flag is the negation of the cache setting: with allowCache true, as
        // Downloader sets it, append is false and any existing file at the path is replaced.
        OutputStream outputStream = fileHandle.write(!Downloader.isAllowCache(Downloader.instance));

        final byte[] data = new byte[1024];
        int percentage = 0;
        long total = 0L;

        try {
            while(true) {
                int count = inputStream.read(data, 0, 1024);
                if (count == -1) {
                    // Success is posted only when the last percentage is exactly 100, or when the
                    // length is unknown. For example,
                    // 2048 of 2048 bytes gives 100, but 2047 gives 99 and no success is posted.
                    outputStream.close();
                    if (percentage == 100 || contentLength < 0) {
                        Gdx.app.postRunnable(new SuccessTask());
                    }
                    return;
                }

                outputStream.write(data, 0, count);
                total += count;
                // With no length header no progress is posted, and percentage stays 0 for the
                // whole copy.
                if (contentLength < 0) continue;
                // For example, 512 bytes read of a 2048-byte body gives 512 / 2048 * 100 = 25.
                percentage = (int)(total / contentLength * 100.0D);
                notifier.setProgress(percentage);

                Gdx.app.postRunnable(notifier);
            }
        } catch (IOException ex) {
            // A read or write failure ends the copy and is reported through onError; no success is
            // posted after it.
            Gdx.app.postRunnable(new IoFailTask(ex));
        } finally {
            // Runs on every exit path, including the normal return after the explicit close, so
            // both streams are released even when the copy throws.
            StreamUtils.closeQuietly(outputStream);
            StreamUtils.closeQuietly(inputStream);
        }

    }


    @Override
    public void failed(Throwable t) {
        Gdx.app.postRunnable(new FailTask(t));
    }

    @Override
    public void cancelled() {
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
            if (callback != null) {
                callback.onError(error);
            }
        }
    }

    private final class SuccessTask implements Runnable {
        @Override
        public void run() {
            if (callback != null) {
                callback.onSuccess();
            }
        }
    }

    /**
     * Reports stream failures during the copy to onError, in the same way FailTask reports status
     * and network failures.
     */
    private final class IoFailTask implements Runnable {
        private final IOException error;

        IoFailTask(IOException error) {
            this.error = error;
        }

        @Override
        public void run() {
            if (callback != null) {
                callback.onError(error);
            }
        }
    }
}
