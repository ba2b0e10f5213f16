/*
 * Routes one set of presenter calls to two delegates, a chords presenter and a game presenter,
 * depending on which screen is active. It starts on MAIN, and only switchToMain and switchToGame
 * change the mode. Both views are kept whatever the mode, but each is attached to its presenter
 * only while that presenter's screen is active. A switch therefore detaches the outgoing presenter
 * and attaches the stored view of the incoming one. Back presses, close and strum events follow
 * the mode, while chord and strumming edits go to the chords presenter and song, panel, result and
 * item events go to the game presenter.
 */
package com.dradario.guitar.chordgame.presenter;

import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.fretboard.model.ChordStringModel;
import com.dradario.guitar.strumming.StrummingPlayer;
import com.dradario.guitar.result2.NoteType;

public final class MainGamePresenter implements ChordsPresenter, GamePresenter {

    /**
     * Starts as MAIN, so until switchToGame runs, only the chords presenter receives its view,
     * back presses, close and strum events.
     */
    private ActiveScreen mode = ActiveScreen.MAIN;
    private final ChordsPresenter mainPresenter;
    private final GamePresenter gamePresenter;
    /**
     * Built on the inner game presenter rather than on this object. On Android, progress therefore
     * mirrors that presenter; on other platforms it grows by 0.01 per getProgress call.
     */
    private final FrameTimer timer;

    /**
     * The stored views outlive mode switches, because they are the ones reattached when the mode
     * flips. Only detachView sets them back to null.
     */
    private GameView gameView;
    private ChordsView mainView;

    public MainGamePresenter(
            ChordsPresenter mainPresenter, GamePresenter gamePresenter
    ) {
        this.mainPresenter = mainPresenter;
        this.gamePresenter = gamePresenter;
        this.timer = new FrameTimer(gamePresenter);
    }

    /**
     * Starts chord mode on the chords presenter and then also starts the game presenter, whichever
     * screen is active.
     */
    @Override
    public void startChordMode(final ChordsView view) {
        mainPresenter.startChordMode(view);
        startGame();
    }

    /**
     * Always stores the view, so a later switchToMain can attach it even if it arrived while the
     * game screen was active.
     */
    @Override
    public void attachView(final ChordsView view) {
        mainView = view;
        if (mode == ActiveScreen.MAIN) {
            mainPresenter.attachView(view);
        }
    }

    @Override
    public void startGame() {
        gamePresenter.startGame();
    }

    /**
     * The game presenter gets the view now only on the game screen. Otherwise switchToGame
     * attaches the stored view later.
     */
    @Override
    public void attachView(final GameView view) {
        gameView = view;
        if (mode == ActiveScreen.GAME) {
            gamePresenter.attachView(view);
        }
    }

    /**
     * Chord delivery, chord taps, exiting chord mode and the strumming edits below go to the
     * chords presenter even on the game screen.
     */
    @Override
    public void deliver(final Chord item) {
        mainPresenter.deliver(item);
    }

    /**
     * Clears both stored views and detaches both presenters, whatever the mode. A following switch
     * then attaches nothing until new views are attached.
     */
    @Override
    public void detachView() {
        mainView = null;
        gameView = null;
        mainPresenter.detachView();
        gamePresenter.detachView();
    }

    @Override
    public void exitChordMode() {
        mainPresenter.exitChordMode();
    }

    /**
     * Only the active screen's presenter decides whether the back press was handled.
     */
    @Override
    public boolean onBackPressed() {
        return mode == ActiveScreen.MAIN ? mainPresenter.onBackPressed() : gamePresenter.onBackPressed();
    }

    /**
     * Refresh reaches only the game presenter, even on the main screen.
     */
    @Override
    public void refresh() {
        gamePresenter.refresh();
    }

    /**
     * Only the active screen's presenter is closed; the other one is not called.
     */
    @Override
    public void close() {
        if (mode == ActiveScreen.MAIN) {
            mainPresenter.close();
        } else {
            gamePresenter.close();
        }
    }

    @Override
    public void onChordTapped() {
        mainPresenter.onChordTapped();
    }

    @Override
    public void onStrumEvent(ChordStringModel model) {
        if (mode == ActiveScreen.MAIN) {
            mainPresenter.onStrumEvent(model);
        } else {
            gamePresenter.onStrumEvent(model);
        }
    }

    @Override
    public void increaseStrumming(StrummingPlayer strumming) {
        mainPresenter.increaseStrumming(strumming);
    }

    @Override
    public void decreaseStrumming(StrummingPlayer strumming) {
        mainPresenter.decreaseStrumming(strumming);
    }

    /**
     * Does nothing unless the game screen is active. The game presenter is detached before the
     * mode flips, and the chords view is attached only if one was stored. Unlike switchToGame,
     * nothing else is called on the chords presenter.
     */
    public void switchToMain() {
        if (mode == ActiveScreen.GAME) {
            gamePresenter.detachView();
            mode = ActiveScreen.MAIN;
            if (mainView != null) {
                mainPresenter.attachView(mainView);
            }
        }
    }

    /**
     * From MAIN, the order is: detach the chords presenter, set GAME, attach the stored game view
     * if there is one, then call the game presenter's switchToGame, so that call already has the
     * view when one exists. On the game screen the call is only forwarded, with no reattach.
     */
    @Override
    public void switchToGame() {
        if (mode == ActiveScreen.MAIN) {
            mainPresenter.detachView();
            mode = ActiveScreen.GAME;
            if (gameView != null) {
                gamePresenter.attachView(gameView);
            }
            gamePresenter.switchToGame();
        } else if (mode == ActiveScreen.GAME) {
            gamePresenter.switchToGame();
        }
    }

    @Override
    public void resumeGame() {
        gamePresenter.resumeGame();
    }

    @Override
    public void consume(final ChordGameSong item) {
        gamePresenter.consume(item);
    }

    /**
     * Resets the timer to 0 first. Off Android, the following getProgress calls then return 0.01,
     * 0.02, 0.03 and so on. On Android the value is overwritten from the game presenter on every
     * call, so the reset does not carry over.
     */
    @Override
    public void onSongLongClicked(ChordGameSong song) {
        timer.resetElapsed(0);
        gamePresenter.onSongLongClicked(song);
    }

    @Override
    public void onSongClicked(ChordGameSong chordGameSong) {
        gamePresenter.onSongClicked(chordGameSong);
    }

    @Override
    public void onSongDismissed(ChordGameSong chordGameSong) {
        gamePresenter.onSongDismissed(chordGameSong);
    }

    @Override
    public void onPanelHidden() {
        gamePresenter.onPanelHidden();
    }

    @Override
    public void onPanelShown() {
        gamePresenter.onPanelShown();
    }

    @Override
    public void onPanelDismissed() {
        gamePresenter.onPanelDismissed();
    }

    @Override
    public float getProgress() {
        // Progress is read through the timer, not straight from the game presenter; the result
        // differs by platform.
        return timer.getProgress();
    }

    @Override
    public void onItemToggled(NoteType type, boolean deselected, int index) {
        gamePresenter.onItemToggled(type, deselected, index);
    }

    @Override
    public void onItemLongPressed(NoteType type, int index) {
        gamePresenter.onItemLongPressed(type, index);
    }

    @Override
    public void onItemSelected(NoteType type, int index) {
        gamePresenter.onItemSelected(type, index);
    }

    @Override
    public void onClosed() {
        gamePresenter.onClosed();
    }

    @Override
    public void onNextClicked() {
        gamePresenter.onNextClicked();
    }

    @Override
    public void onReplayClicked() {
        gamePresenter.onReplayClicked();
    }

    @Override
    public void onCloseClicked() {
        gamePresenter.onCloseClicked();
    }

    @Override
    public void onWatchAdClicked() {
        gamePresenter.onWatchAdClicked();
    }

    @Override
    public void onShareClicked() {
        gamePresenter.onShareClicked();
    }

    @Override
    public void onSongRequested(ChordGameSong song) {
        gamePresenter.onSongRequested(song);
    }

    @Override
    public void onListClicked() {
        gamePresenter.onListClicked();
    }

    @Override
    public void onBuyClicked() {
        gamePresenter.onBuyClicked();
    }
}
