package com.dradario.guitar.chordgame.presenter;

import kotlin.d.b.k;

/**
 * Routes a load failure into SongLoader.onError, so it gets the same view reset, callback and
 * resolver restart as a download failure.
 */
final class LoadErrorCallback<T> implements rx.b.b_2 {
    final SongLoader loader;

    @Override
    public final void call(Object o) {
        Throwable throwable = (Throwable) o;
        SongLoader songLoader = this.loader;
        k.a(throwable, "it");
        songLoader.onError(throwable);
    }

    LoadErrorCallback(SongLoader songLoader) {
        this.loader = songLoader;
    }
}
