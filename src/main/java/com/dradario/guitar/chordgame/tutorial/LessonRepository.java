/*
 * Data source for chord lessons: loads the song list, a song's chord exercises, its MIDI sheet and
 * GameItem results as rx Observables, and exposes pause, resume and release to callers.
 */
package com.dradario.guitar.chordgame.tutorial;

import java.util.List;

import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chordgame.GameItem;
import com.dradario.guitar.chords.Chord;
import rx.Observable;

public interface LessonRepository {

    Observable<List<ChordGameSong>> loadLessons();

    List<Chord> getExercises(ChordGameSong song);

    Observable<com.ralvarex.lib.MidiFile> loadSheet(ChordGameSong song);

    Observable<GameItem> loadResult(com.ralvarex.lib.MidiFile sheet,
                                      long    time);

    void pause();

    void resume();

    void release();

}
