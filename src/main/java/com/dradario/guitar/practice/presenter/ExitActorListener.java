/*
 * Click handler bound to one SoloModeScreen. Any click calls onShowTrackList on the screen's
 * controller, which is looked up on each click, so a controller injected after the listener was
 * created is used.
 */
package com.dradario.guitar.practice.presenter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dradario.guitar.fretboard2.ButtonClickHandler;


final class ExitActorListener implements ButtonClickHandler {
    private final SoloModeScreen presenter;

    private ExitActorListener(SoloModeScreen screen) {
        this.presenter = screen;
    }

    @Override
    public final void onClick(Actor actor) {
        this.presenter.controller.onShowTrackList();
    }

    public static ButtonClickHandler create(SoloModeScreen screen) {
        return new ExitActorListener(screen);
    }
}
