/*
 * Commands for the chord-game result screen: handlers for play, pause, next, back, restart and
 * exit clicks, plus calls that show or hide the intro, hint, popup, congrats, countdown and
 * loader, and that set tempo, layout by NoteType, stars, progress, exercises and score.
 */
package com.dradario.guitar.chordgame.tutorial;

import java.util.List;

import com.dradario.bundle.ItemActionListener;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.result2.NoteType;

public interface ResultPresenter {

    void onPlayClick();

    void onPauseClick();

    void onNextClick();

    void onBackClick();

    void onRestartClick();

    void onExitClick();

    void setTempo(int bpm);

    void setFeedbackListener(ItemActionListener itemActionListener);

    void setPlaying(boolean isPlaying);

    void showIntro();

    void showHint();

    void hideHint();

    void showPopup();

    void hidePopup();

    void disableControls();

    void enableControls();

    void showExercise(Chord exercise);

    void setEnabled(boolean enabled);

    void showSong(ChordGameSong song);

    void setLayout(NoteType noteType);

    void showCongrats();

    void hideCongrats();

    /**
     * index selects the star; isActive sets whether it shows as active.
     */
    void setStar(int index, boolean isActive);

    void setProgress(int progress);

    void setExercises(List<? extends Chord> exercises);

    void setScoreValue(int score);

    void showCountdown();

    void hideCountdown();

    void hideLoader();

    /**
     * The score animates from oldScore to newScore over duration.
     */
    void animateScore(float duration, int oldScore, int newScore);

}
