/*
 * DownloadListener for a single song download. onProgress sends percentages to either the
 * song-list row at index or the global progress view. onSuccess deletes the song's file by hash
 * through the repository, then routes the outcome to LoadSuccessCallback or LoadErrorCallback.
 * onError clears the progress view, runs the optional onError runnable and restarts the resolver.
 * The static getters let LoadSuccessCallback read the private fields.
 */
package com.dradario.guitar.chordgame.presenter;

import com.dradario.bundle.SchedulerTransformers;
import com.dradario.core.download.DownloadListener;
import com.dradario.guitar.chordgame.ChordGameSong;

import kotlin.jvm.internal.Intrinsics;

public final class SongLoader implements DownloadListener {
    private final GameView gameView;
    private final SongRepository model;
    private final ChordGameSong song;
    private final int index;
    private final ChordModeController resolver;
    private final Runnable onSuccess;
    private final Runnable onError;

    /**
     * Only model, song and resolver are checked for null. gameView, onSuccess and onError may be
     * null, and each use of them checks for it.
     */
    public SongLoader(GameView gameView, SongRepository songRepository, ChordGameSong chordGameSong, int index,
                      ChordModeController chordModeController, Runnable onSuccess, Runnable onError) {
        Intrinsics.checkParameterIsNotNull(songRepository, "model");
        Intrinsics.checkParameterIsNotNull(chordGameSong, "song");
        Intrinsics.checkParameterIsNotNull(chordModeController, "resolver");
        this.gameView = gameView;
        this.model = songRepository;
        this.song = chordGameSong;
        this.index = index;
        this.resolver = chordModeController;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public final void onSuccess() {
        // The success UI and the onSuccess runnable run only after the delete completes. A failed
        // delete goes through onError below, which also restarts the resolver.
        this.model.deleteSongFile(song.getHash()).compose(SchedulerTransformers.getTransformer()).subscribe(new LoadSuccessCallback(this), new LoadErrorCallback(this));
    }

    @Override
    public final void onProgress(int progress) {
        GameView gameView = this.gameView;
        if (gameView != null) {
            // The same row/global choice is used by onError and LoadSuccessCallback, so a given
            // progress display is the one that later gets hidden.
            if (gameView.isSongListVisible()) {
                gameView.showSongProgress(this.index, progress);
            } else {
                gameView.showProgress(progress);
            }
        }
    }

    @Override
    public final void onError(Throwable throwable) {
        // Order: first the progress display is hidden and the state refreshed, then the caller's
        // onError runs, and only then is resolver.start() called.
        Intrinsics.checkParameterIsNotNull(throwable, "error");
        GameView gameView = this.gameView;
        if (gameView != null) {
            if (gameView.isSongListVisible()) {
                gameView.hideSongProgress(this.index);
                gameView.updateSongState(this.index);
            } else {
                gameView.hideProgress();
                gameView.updateState();
            }
        }
        Runnable onError = this.onError;
        if (onError != null) {
            onError.run();
        }
        this.resolver.start();
        throwable.printStackTrace();
    }

    /**
     * Static accessors for the private fields, so LoadSuccessCallback can reach them.
     */
    public static final GameView getGameView(SongLoader songLoader) {
        return songLoader.gameView;
    }

    public static final int getIndex(SongLoader songLoader) {
        return songLoader.index;
    }

    public static final Runnable getOnSuccess(SongLoader songLoader) {
        return songLoader.onSuccess;
    }
}
