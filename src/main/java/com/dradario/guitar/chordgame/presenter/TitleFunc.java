/*
 * Function object bound to one ChordGameSong: it casts its input to String and passes both to
 * SongRepositoryImpl.access$3300.
 */
package com.dradario.guitar.chordgame.presenter;

import com.dradario.guitar.chordgame.ChordGameSong;

final class TitleFunc implements rx.b.h {
    private final ChordGameSong arg$1;

    private TitleFunc(ChordGameSong chordGameSong) {
        this.arg$1 = chordGameSong;
    }

    public static rx.b.h create(ChordGameSong chordGameSong) {
        return new TitleFunc(chordGameSong);
    }

    @Override
    public final Object call(Object obj) {
        return SongRepositoryImpl.access$3300(this.arg$1, (String) obj);
    }
}
