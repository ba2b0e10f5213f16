/*
 * Action bound to one SongRepositoryImpl: it casts its input to rx.r and passes the repository and
 * that value to SongRepositoryImpl.access$3500.
 */
package com.dradario.guitar.chordgame.presenter;

import rx.h_2;

final class OwnerResultAction implements h_2 {
    private final SongRepositoryImpl arg$1;

    private OwnerResultAction(SongRepositoryImpl songRepositoryImpl) {
        this.arg$1 = songRepositoryImpl;
    }

    public static h_2 create(SongRepositoryImpl songRepositoryImpl) {
        return new OwnerResultAction(songRepositoryImpl);
    }

    @Override
    public final void call(Object obj) {
        SongRepositoryImpl.access$3500(this.arg$1, (rx.r) obj);
    }
}
