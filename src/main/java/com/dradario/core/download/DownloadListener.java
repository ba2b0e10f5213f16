/*
 * Receives completion, failures and integer percent progress for a download that is saved to a
 * file.
 */
package com.dradario.core.download;

public interface DownloadListener {
    void onSuccess();

    void onError(Throwable error);

    void onProgress(int progress);
}
