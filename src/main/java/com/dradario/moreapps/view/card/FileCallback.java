/*
 * Adapts a function on File to the downloader's callback. On success the file is passed to the
 * function; on error the stack trace is printed and the function is not called.
 */
package com.dradario.moreapps.view.card;

import com.dradario.core.download.DownloadCallback;

import java.io.File;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class FileCallback implements DownloadCallback {
    private final Function1<File, Unit> action;

    public FileCallback(Function1<? super File, Unit> action) {
        Intrinsics.checkParameterIsNotNull(action, "action");
        this.action = (Function1<File, Unit>) action;
    }

    @Override
    public final void onError(Throwable error) {
        Intrinsics.checkParameterIsNotNull(error, "error");
        error.printStackTrace();
    }

    @Override
    public final void onSuccess(File file) {
        Intrinsics.checkParameterIsNotNull(file, "file");
        this.action.invoke(file);
    }
}
