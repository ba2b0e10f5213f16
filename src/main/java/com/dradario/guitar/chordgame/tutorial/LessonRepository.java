package com.dradario.guitar.chordgame.tutorial;

import java.util.List;

import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chordgame.GameItem;
import com.dradario.guitar.chords.Chord;
import rx.g_2;

public interface LessonRepository {

    g_2<List<ChordGameSong>> loadLessons();

    List<Chord> getExercises(ChordGameSong song);

    /**
     * The sheet emitted here is the type loadResult takes.
     */
    g_2<com.d.a.a_2> loadSheet(ChordGameSong song);

    g_2<GameItem> loadResult(com.d.a.a_2 sheet,
                                      long    time);

    void pause();

    void resume();

    void release();

}
