package com.dradario.guitar.practice.presenter;

import com.dradario.bundle.LessonActionListener;
import com.dradario.bundle.Resettable;

/**
 * Controller of the solo screen: its lifecycle and buttons, the song list rows (through
 * LessonActionListener), the end of a platform binding (refresh) and the notes played on the
 * strings.
 */
public interface PracticeView extends LessonActionListener, Resettable {
    void attachView(SoloView view);

    void detachView();

    void onStart();

    /**
     * True when the press was taken (the song list closed).
     */
    boolean onBackPressed();

    void onPause();

    void onRetry();

    void onContinue();

    void onResume();

    void onShowTrackList();

    void onFinish();

    void onNoteHit(int string, int fret, String note);
}
