/*
 * Callbacks reporting an integer progress value and the end of the work.
 */
package com.dradario.bundle;

public interface ProgressListener {
    public void onProgressChanged(int progress);

    public void onFinished();
}
