/*
 * Error callback bound to one SongLoader: it casts the emitted value to Throwable and hands it to
 * the loader's onError, so failures reach the same cleanup path.
 */
package com.dradario.guitar.chordgame.presenter;

import kotlin.jvm.internal.Intrinsics;

final class LoadErrorCallback<T> implements rx.functions.Action1 {
    final SongLoader loader;

    @Override
    public final void call(Object o) {
        Throwable throwable = (Throwable) o;
        SongLoader songLoader = this.loader;
        // The Throwable must not be null; a null value throws here, before onError is reached.
        Intrinsics.checkExpressionValueIsNotNull(throwable, "it");
        songLoader.onError(throwable);
    }

    LoadErrorCallback(SongLoader songLoader) {
        this.loader = songLoader;
    }
}
