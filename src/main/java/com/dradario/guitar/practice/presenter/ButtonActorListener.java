/*
 * Click handler bound to one SoloModeScreen. Every click calls onRetry on that screen's
 * controller, whatever actor was clicked, and the controller is read at click time rather than at
 * creation.
 */
package com.dradario.guitar.practice.presenter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dradario.guitar.fretboard2.ButtonClickHandler;


final class ButtonActorListener implements ButtonClickHandler {
    private final SoloModeScreen presenter;

    private ButtonActorListener(SoloModeScreen screen) {
        this.presenter = screen;
    }

    @Override
    public final void onClick(Actor actor) {
        this.presenter.controller.onRetry();
    }

    public static ButtonClickHandler create(SoloModeScreen screen) {
        return new ButtonActorListener(screen);
    }
}
