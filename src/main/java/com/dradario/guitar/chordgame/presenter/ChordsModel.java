/*
 * Rx-based data source read by the chord presenter: each getter returns an Observable of chords,
 * strumming players, a placeholder chord or tutorial state.
 */
package com.dradario.guitar.chordgame.presenter;

import java.util.List;

import rx.Observable;

import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.strumming.StrummingChordPlayer;
import com.dradario.guitar.strumming.StrummingPlayer;

public interface ChordsModel {
    Observable<List<Chord>> getChords();

    Observable<List<StrummingPlayer>> getStrummings();

    Observable<Chord> getEmptyChord();

    Observable<StrummingChordPlayer> getMuteStrumming();

    Observable<Boolean> wasTutorialOpened();
}
