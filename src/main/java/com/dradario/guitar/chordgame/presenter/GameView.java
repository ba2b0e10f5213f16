/*
 * Lists what a game screen must offer a presenter. That covers toggling controls, input and
 * buttons, showing the chord deck, song list, chord info and progress, success and error flashes,
 * score and finish labels, start and end sounds, and saving state for a purchase source. Most
 * calls are commands with no result. A few are queries that report visibility, playback and layout
 * values such as the center x and a string's y. Runnable parameters let the caller hand work over
 * to the view. MainGamePresenter keeps one GameView and passes it to its game presenter's
 * attachView only while the game screen is active, so a view can stay unattached while the main
 * screen runs.
 */
package com.dradario.guitar.chordgame.presenter;

import com.dradario.bundle.ItemActionListener;
import com.dradario.bundle.PurchaseSource;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chordgame.ChordGameResult;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.strumming.StrummingPlayer;

import java.util.List;

public interface GameView {

    void disableControls();

    void enableControls();

    void setChordList(List<? extends Chord> chords);

    void setStrummings(List<? extends StrummingPlayer> strummings);

    void setItemListener(ItemActionListener itemListener);

    void showPlayButton();

    void hidePlayButton();

    void hideProgress();

    void setChord(Chord chord);

    void showChordDeck(List<ChordGameSong> songs, boolean animate);

    void setChordDeckCallback(Runnable runnable);

    void hideChordDeck();

    void showBeginning();

    void finishSong();

    boolean isSongPlaying();

    void removeInput();

    void addInput();

    void disableStrummingButtons();

    void enableStrummingButtons();

    void showStopButton();

    void hideStopButton();

    void showSettingsButton();

    void hideSettingsButton();

    void resetStopButton(float progress);

    void showErrorFlash();

    void showErrorFlashAt(int index);

    void showScoreLabel(int index, boolean secondChance, boolean coins);

    void showFinishLabel(boolean cc, boolean coins);

    void showFinishLabelMiss(boolean cc, boolean coins);

    void showSuccessFlash();

    void showSuccessFlashAt(int index);

    boolean isSongListVisible();

    void showHighlightGroup();

    void hideHighlightGroup();

    void resetChordDeck();

    void showChordInfo(ChordGameResult result);

    void hideChordInfo();

    void runAfterChordInfo(Runnable runnable);

    boolean isChordInfoShown();

    void refreshController();

    void playStartSound();

    void playEndSound();

    void showBonusAnimation();

    void updateScore(int score);

    void showGreatLabel();

    void hideGreatLabel();

    void showFade();

    float getChordDeckHeight();

    void setChordDeckScroll(int index);

    void setChordDeckIndex(int index);

    void showSongProgress(int index, int progress);

    void hideSongProgress(int index);

    void updateSongState(int index);

    void reportSongResult(ChordGameResult result);

    void showSong(ChordGameSong song);

    float getCenterX();

    float getMainLineHeight();

    float getStringY(int index);

    void clearChordInfo();

    void resetChordInfo();

    void showProgress(int progress);

    void updateState();

    void dismissAndRun(Runnable runnable);

    void saveState(PurchaseSource source);

    boolean isBundleReady();
}
