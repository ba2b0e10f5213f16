/*
 * Function object bound to one SongRepositoryImpl: it casts its input to Boolean and passes the
 * repository and that value to SongRepositoryImpl.access$3100.
 */
package com.dradario.guitar.chordgame.presenter;

final class OwnerBooleanFunc implements rx.b.h {
    private final SongRepositoryImpl arg$1;

    private OwnerBooleanFunc(SongRepositoryImpl songRepositoryImpl) {
        this.arg$1 = songRepositoryImpl;
    }

    public static rx.b.h create(SongRepositoryImpl songRepositoryImpl) {
        return new OwnerBooleanFunc(songRepositoryImpl);
    }

    @Override
    public final Object call(Object obj) {
        return SongRepositoryImpl.access$3100(this.arg$1, (Boolean) obj);
    }
}
