/*
 * Click handler bound to one SoloModeScreen. Any click calls the screen's own onBackPressed
 * instead of going through the controller like the other listeners here, and the clicked actor is
 * ignored.
 */
package com.dradario.guitar.practice.presenter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dradario.guitar.fretboard2.ButtonClickHandler;


final class HeaderActorListener implements ButtonClickHandler {
    private final SoloModeScreen presenter;

    private HeaderActorListener(SoloModeScreen screen) {
        this.presenter = screen;
    }

    @Override
    public final void onClick(Actor actor) {
        this.presenter.onBackPressed();
    }

    public static ButtonClickHandler create(SoloModeScreen screen) {
        return new HeaderActorListener(screen);
    }
}
