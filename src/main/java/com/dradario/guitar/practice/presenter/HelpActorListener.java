/*
 * Click handler bound to one SoloModeScreen. Each click calls onFinish on the screen's controller,
 * which is read at click time, and the Actor argument is not used.
 */
package com.dradario.guitar.practice.presenter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dradario.guitar.fretboard2.ButtonClickHandler;


final class HelpActorListener implements ButtonClickHandler {
    private final SoloModeScreen presenter;

    private HelpActorListener(SoloModeScreen screen) {
        this.presenter = screen;
    }

    @Override
    public final void onClick(Actor actor) {
        this.presenter.controller.onFinish();
    }

    public static ButtonClickHandler create(SoloModeScreen screen) {
        return new HelpActorListener(screen);
    }
}
