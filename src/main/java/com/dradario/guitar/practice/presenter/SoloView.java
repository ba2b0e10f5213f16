/*
 * Operations that a solo practice screen offers. They show and hide its intro, help, pause,
 * loading and results states, and list songs or display one song. They also place text, hints and
 * scores at a string and fret, control progress, speed, volume and offset, report whether playback
 * is paused or playing, and finish the screen.
 */
package com.dradario.guitar.practice.presenter;

import com.badlogic.gdx.math.Vector2;
import com.dradario.guitar.chords.LessonItem;

import java.util.List;

public interface SoloView {

    void clearScreen();

    float getProgress();

    Vector2 getStringPosition(int i);

    void hideHelp();

    void hideIntro();

    boolean isPaused();

    boolean isPlaying();

    void onDispose();

    void onPause();

    void onResume();

    void onShow();

    void postRunnable(Runnable runnable);

    void resetProgress();

    void setLabel(String text);

    void setOffset(float x, float y);

    void setSpeed(float speed);

    void setTitle(String title);

    void setVolume(float value);

    /**
     * Takes a text, a delay and a fret, while showScore and showText take both a string index and
     * a fret.
     */
    void showHint(String hint, int delay, int fret);

    void showIntro();

    void showLoading();

    void showNotes(List<LessonItem> notes);

    void showPause();

    void showResults();

    void showScore(String score, int string, int fret);
    void showText(String text, int string, int fret);

    void showSong(LessonItem activeSong);

    void finish();

    void bindStageToPlatform();

    void hideResults();

}
