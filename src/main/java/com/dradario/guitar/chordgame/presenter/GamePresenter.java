/*
 * Adds the game screen's lifecycle calls to the listener roles it inherits: view attach and
 * detach, start, resume, close, back press, strum input and song requests. It also inherits
 * getProgress from VolumeSource. MainGamePresenter both implements this interface and holds a
 * delegate of this type, and on Android FrameTimer reads its progress from that delegate.
 */
package com.dradario.guitar.chordgame.presenter;

import com.dradario.bundle.BundleEventListener;
import com.dradario.bundle.ItemActionListener;
import com.dradario.bundle.PanelListener;
import com.dradario.bundle.Resettable;
import com.dradario.bundle.SongActionListener;
import com.dradario.guitar.audio.VolumeSource;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.fretboard.model.ChordStringModel;
import com.dradario.guitar.result2.ResultPanelListener;

public interface GamePresenter extends Resettable, BundleEventListener, ItemActionListener, SongActionListener,
        PanelListener, VolumeSource, ResultPanelListener {

    void close();

    void switchToGame();

    void attachView(GameView view);

    void startGame();

    void resumeGame();

    boolean onBackPressed();

    void onStrumEvent(ChordStringModel model);

    void detachView();

    void onSongRequested(ChordGameSong song);
}
