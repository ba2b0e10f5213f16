package com.dradario.core.download;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Streams an HTTP body into an external file and posts progress percentages and the outcome to the
 * application thread.
 */
final class FileDownloadListener implements Net.HttpResponseListener {
    private final String path;

    private final DownloadListener callback;
    private final ProgressNotifier notifier;

    public FileDownloadListener(String path, DownloadListener callback) {
        this.path = path;
        this.callback = callback;
        this.notifier = new ProgressNotifier(callback);
    }

    @Override
    public void handleHttpResponse(Net.HttpResponse httpResponse) {
        // Progress is measured against the Content-Length header. It is held as a double so the
        // division below is not integer division.
        double contentLength = Long.parseLong(httpResponse.getHeader(Downloader.getContentLengthHeader(Downloader.instance)));
        InputStream inputStream = httpResponse.getResultAsStream();
        final FileHandle fileHandle = Gdx.files.external(path);

        // The argument is append. With cache allowed it is false, so an existing file is
        // overwritten.
        OutputStream outputStream = fileHandle.write(!Downloader.isAllowCache(Downloader.instance));

        final byte[] data = new byte[1024];
        int percentage = 0;
        long total = 0L;

        try {
            while(true) {
                int count = inputStream.read(data, 0, 1024);
                if (count == -1) {
                    // Success is posted only when the last percentage is exactly 100. For example,
                    // 2048 of 2048 bytes gives 100, but 2047 gives 99 and no success is posted.
                    if (percentage == 100) {
                        Gdx.app.postRunnable(new SuccessTask());
                    }
                    return;
                }

                outputStream.write(data, 0, count);
                total += count;
                // The result is truncated, e.g. 512 of 2048 bytes gives 25.
                percentage = (int)(total / contentLength * 100.0D);
                notifier.setProgress(percentage);

                // The same notifier is reposted after each chunk, so the application thread may
                // see only the later values.
                Gdx.app.postRunnable(notifier);
            }
        } catch (IOException ex) {
            // A read or write failure ends the download and is reported through onError on the
            // application thread.
            Gdx.app.postRunnable(new IoFailTask(ex));
        }

    }


    @Override
    public void failed(Throwable t) {
        Gdx.app.postRunnable(new FailTask(t));
    }

    /**
     * Cancellation reaches neither onSuccess nor onError.
     */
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
