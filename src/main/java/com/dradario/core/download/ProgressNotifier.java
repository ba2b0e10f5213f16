/*
 * Runnable that delivers one stored percentage to a DownloadListener when run; setProgress only
 * records the value. A notifier without a listener runs as a no-op.
 */
package com.dradario.core.download;

final class ProgressNotifier implements Runnable {
    private int progress;
    private final DownloadListener listener;

    public ProgressNotifier(DownloadListener listener) {
        this.listener = listener;
    }

    // both arguments are ignored; the notifier is created without a listener
    private ProgressNotifier(DownloadListener listener, int mask) {
        this(null);
    }

    public final void setProgress(int progress) {
        this.progress = progress;
    }

    public void run() {
        DownloadListener localListener = this.listener;
        if (localListener != null) {
            localListener.onProgress(this.progress);
        }
    }

    /**
     * Goes through the private constructor, so the result has a null listener and run never
     * reports anything.
     */
    public ProgressNotifier() {
        this(null, 1);
    }
}
