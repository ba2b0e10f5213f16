/*
 * Action that captures a source, a long timestamp and a TimeProvider when it is created. On each
 * call it passes those three values, together with its input cast to rx.r, to
 * SongRepositoryImpl.access$3200.
 */
package com.dradario.guitar.chordgame.presenter;

import com.dradario.bundle.TimeProvider;

import rx.h_2;

final class ProgressHandler implements h_2 {
    private final com.d.a.a_2 arg$1;
    /**
     * Fixed at creation, so every call reuses the same timestamp.
     */
    private final long arg$2;
    private final TimeProvider arg$3;

    private ProgressHandler(com.d.a.a_2 source, long timestamp, TimeProvider timeProvider) {
        this.arg$1 = source;
        this.arg$2 = timestamp;
        this.arg$3 = timeProvider;
    }

    public static h_2 create(com.d.a.a_2 source, long timestamp, TimeProvider timeProvider) {
        return new ProgressHandler(source, timestamp, timeProvider);
    }

    @Override
    public final void call(Object obj) {
        SongRepositoryImpl.access$3200(this.arg$1, this.arg$2, this.arg$3, (rx.r) obj);
    }
}
