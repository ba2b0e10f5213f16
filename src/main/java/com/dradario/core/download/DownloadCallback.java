/*
 * Receives the cached file when a cache download ends, or the error that stopped it.
 */
package com.dradario.core.download;

import java.io.File;

public interface DownloadCallback {
    void onSuccess(File file);

    void onError(Throwable error);
}
