/*
 * Stateless function object that casts its input to Boolean and returns what
 * SongRepositoryImpl.access$3700 yields for it; get() always hands out one shared instance.
 */
package com.dradario.guitar.chordgame.presenter;

final class BooleanMapper implements rx.b.h {
    private static final BooleanMapper instance = new BooleanMapper();

    private BooleanMapper() {
    }

    public static rx.b.h get() {
        return instance;
    }

    @Override
    public final Object call(Object obj) {
        return SongRepositoryImpl.access$3700((Boolean) obj);
    }
}
