/*
 * Function object bound to one repository and one ChordGameSong: it casts its input to Integer and
 * passes all three to SongRepositoryImpl.access$3900.
 */
package com.dradario.guitar.chordgame.presenter;

import com.dradario.guitar.chordgame.ChordGameSong;

final class SongIndexFunc implements rx.b.h {
    private final SongRepositoryImpl arg$1;
    private final ChordGameSong arg$2;

    private SongIndexFunc(SongRepositoryImpl songRepositoryImpl, ChordGameSong chordGameSong) {
        this.arg$1 = songRepositoryImpl;
        this.arg$2 = chordGameSong;
    }

    public static rx.b.h create(SongRepositoryImpl songRepositoryImpl, ChordGameSong chordGameSong) {
        return new SongIndexFunc(songRepositoryImpl, chordGameSong);
    }

    @Override
    public final Object call(Object obj) {
        return SongRepositoryImpl.access$3900(this.arg$1, this.arg$2, (Integer) obj);
    }
}
