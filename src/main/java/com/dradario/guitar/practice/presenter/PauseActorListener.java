/*
 * Click handler bound to one SoloModeScreen. Any click calls onResume on the screen's controller,
 * which is fetched on every click, so it has to be injected before the first click arrives.
 */
package com.dradario.guitar.practice.presenter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dradario.guitar.fretboard2.ButtonClickHandler;


final class PauseActorListener implements ButtonClickHandler {
    private final SoloModeScreen presenter;

    private PauseActorListener(SoloModeScreen screen) {
        this.presenter = screen;
    }

    @Override
    public final void onClick(Actor actor) {
        this.presenter.controller.onResume();
    }

    public static ButtonClickHandler create(SoloModeScreen screen) {
        return new PauseActorListener(screen);
    }
}
