package com.dradario.guitar.chordgame.presenter;

import com.dradario.bundle.ItemActionListener;
import com.dradario.bundle.PurchaseSource;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chordgame.ChordGameResult;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.strumming.StrummingPlayer;

import java.util.List;

/**
 * Surface the game presenter drives: dialogs, buttons, score, progress, chords and strumming. The
 * getters report playback state back.
 */
public interface GameView {

    void hideAll();

    void disableControls();

    void enableControls();

    boolean isLoading();

    boolean isGameRunning();

    void showScoreLabel();

    void hideScoreLabel();

    void setChordPosition(int position);

    void setStringPosition(int i, int position);

    void runDelayed(Runnable runnable);

    void setStringCount(int count);

    /**
     * Accepts lists of any Chord subtype. The repository's songPhrases and observeRecords give
     * List<Chord>.
     */
    void setChordList(List<? extends Chord> chords);

    /**
     * The repository's observeStrums gives List<StrummingPlayer> for this.
     */
    void setStrummings(List<? extends StrummingPlayer> strummings);

    void setInputEnabled(boolean b, boolean animate);

    void setPlayButtonEnabled(boolean b, boolean animate);

    void setSong(ChordGameSong song);

    void showX2Image();

    void hideX2Image();

    void startAnimation();

    void stopAnimation();

    void updateResult(ChordGameResult result);

    void showResult(ChordGameResult result);

    void showFinishDialog();

    void hideFinishDialog();

    void showPauseDialog();

    void hidePauseDialog();

    void showTutorialDialog();

    void hideTutorialDialog();

    void hideGameCircle();

    void setSongs(List<ChordGameSong> songs, boolean animate);

    void setTimeLeft(int timeLeft);

    void setHighScore(int score);

    void resetScore();

    void setScore(int score);

    /**
     * Takes a score, while setStarCount takes a star count; keep the two apart.
     */
    void setStarsCount(int score);

    void setStarCount(int stars);

    void setSongIndex(int index);

    void setMaxScore(int score);

    void setProgress(float progress);

    void setItemListener(ItemActionListener itemListener);

    void clearStrummings();

    void setStringActive(int string, boolean b, boolean active);

    void resetStrumming();

    void clearChords();

    void showCloseButton();

    void hideCloseButton();

    void showPlayButton();

    void hidePlayButton();

    void showSongsDialog();

    void hideSongsDialog();

    void hideProgress();

    void hideLoading();

    void hideMenuButton();

    void showMenuButton();

    void setChord(Chord chord);

    void runOnUi(Runnable runnable);

    void runLater(Runnable runnable);

    void refreshLayout();

    void setPurchaseSource(PurchaseSource source);

    boolean isSongsDialogShown();

    float getProgress();

    float getElapsed();

    float getTotalDuration();

    boolean isPlaying();

    void show();

    float getStrumProgress(int stringIndex);
}
