/*
 * Second half of a faded swap, which GuitarGame.swapScreen runs after the old stage's fade-out. It
 * tears down the old screen, brings up the new one at the current window size, starts the fade-in
 * on the new stage and makes it the game's screen.
 */
package com.dradario.guitar;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.dradario.core.StageScreen;

final class ScreenSwapRunnable implements Runnable {
    private final GuitarGame game;
    private final StageScreen newScreen;
    private final Screen oldScreen;
    private final Action action;

    private ScreenSwapRunnable(GuitarGame game, Screen oldScreen, StageScreen newScreen, Action action) {
        this.game = game;
        this.oldScreen = oldScreen;
        this.newScreen = newScreen;
        this.action = action;
    }

    public static Runnable of(GuitarGame game, Screen oldScreen, StageScreen newScreen, Action action) {
        return new ScreenSwapRunnable(game, oldScreen, newScreen, action);
    }

    @Override
    public final void run() {
        // full dispose
        oldScreen.pause();
        oldScreen.hide();
        oldScreen.dispose();
        // re-init
        newScreen.resume();
        newScreen.show();
        newScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // Added after show and resize; the action first snaps the stage transparent and then fades
        // it in.
        newScreen.getStage().addAction(action);
        // Assigned directly, because setScreen would run the lifecycle calls on both screens a
        // second time.
        game.screen = newScreen;
    }
}
