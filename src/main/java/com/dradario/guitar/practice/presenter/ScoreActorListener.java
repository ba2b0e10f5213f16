/*
 * Click handler bound to one SoloModeScreen. Any click calls onPause on the screen's controller,
 * which is read at click time, so the listener can be created before injection.
 */
package com.dradario.guitar.practice.presenter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dradario.guitar.fretboard2.ButtonClickHandler;


final class ScoreActorListener implements ButtonClickHandler {
    private final SoloModeScreen presenter;

    private ScoreActorListener(SoloModeScreen screen) {
        this.presenter = screen;
    }

    @Override
    public final void onClick(Actor actor) {
        this.presenter.controller.onPause();
    }

    public static ButtonClickHandler create(SoloModeScreen screen) {
        return new ScoreActorListener(screen);
    }
}
