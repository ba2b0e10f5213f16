/*
 * Contract for the data side of solo practice. It covers the song list, per-song streams for
 * playing, restarting and completion checks, a song's note pairs, playback control, mapping a note
 * and string to a fret, and stored counters and handedness. The stream methods return Observables,
 * so their work can wait until someone subscribes.
 */
package com.dradario.guitar.practice.presenter;

import java.util.List;

import kotlin.Pair;

import rx.Observable;

import com.dradario.guitar.chords.LessonItem;
import com.dradario.guitar.fretboard.model.Handedness;
import com.dradario.guitar.player.ChannelNoteEvent;

public interface SoloRepository {
    public int getLessonCount();
    String getSongName(int index);
    Observable<List<LessonItem>> loadSongs();
    Observable<LessonItem> playSong(LessonItem item);
    Observable<LessonItem> currentSong();
    Observable<LessonItem> restartSong(LessonItem item);
    Observable<Boolean> isSongComplete(LessonItem item);
    Observable<List<Pair<ChannelNoteEvent, ChannelNoteEvent>>> getNotePairs(LessonItem item);
    void pausePlayback();
    void resumePlayback();
    Observable<ChannelNoteEvent> startPlayback(LessonItem item);
    int toFret(int note, int string);
	int getPlayCount();
	void incrementPlayCount();
	Handedness getTuning();
}
