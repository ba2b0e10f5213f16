package com.dradario.moreapps.view.card;

import com.dradario.core.download.DownloadCallback;

import java.io.File;

import kotlin.d.b.k;

final class FileCallback implements DownloadCallback {
    private final kotlin.d.a.b_2<File, kotlin.i> action;

    public FileCallback(kotlin.d.a.b_2<? super File, kotlin.i> action) {
        k.b(action, "action");
        this.action = (kotlin.d.a.b_2<File, kotlin.i>) action;
    }

    /**
     * A failed download only prints the stack trace. The action is never run, so the card stays as
     * built.
     */
    @Override
    public final void onError(Throwable error) {
        k.b(error, "error");
        error.printStackTrace();
    }

    @Override
    public final void onSuccess(File file) {
        k.b(file, "file");
        this.action.a(file);
    }
}
