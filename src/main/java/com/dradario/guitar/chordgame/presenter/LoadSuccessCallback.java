/*
 * Success callback bound to one SongLoader: it clears the progress indicator, refreshes the song
 * state and then runs the loader's optional onSuccess runnable. The emitted value is ignored.
 */
package com.dradario.guitar.chordgame.presenter;

final class LoadSuccessCallback<T> implements rx.functions.Action1 {
    final SongLoader loader;

    @Override
    public final void call(Object o) {
        GameView gameView = SongLoader.getGameView(this.loader);
        if (gameView != null) {
            // If the song list is showing, only that loader's row, chosen by its index, is
            // updated; otherwise the global progress and state are.
            if (gameView.isSongListVisible()) {
                gameView.hideSongProgress(SongLoader.getIndex(this.loader));
                gameView.updateSongState(SongLoader.getIndex(this.loader));
            } else {
                gameView.hideProgress();
                gameView.updateState();
            }
        }
        Runnable onSuccess = SongLoader.getOnSuccess(this.loader);
        if (onSuccess != null) {
            onSuccess.run();
        }
    }

    LoadSuccessCallback(SongLoader songLoader) {
        this.loader = songLoader;
    }
}
