/*
 * Action bound to one String: it casts its input to rx.r and passes both to
 * SongRepositoryImpl.access$3400.
 */
package com.dradario.guitar.chordgame.presenter;

import rx.h_2;

final class StringResultAction implements h_2 {
    private final String arg$1;

    private StringResultAction(String str) {
        this.arg$1 = str;
    }

    public static h_2 create(String str) {
        return new StringResultAction(str);
    }

    @Override
    public final void call(Object obj) {
        SongRepositoryImpl.access$3400(this.arg$1, (rx.r) obj);
    }
}
