/*
 * Scene2d click listener that forwards every click to the chord game controller's onChordTapped,
 * reached through the builder it was created with.
 */
package com.dradario.guitar.chordgame.presenter;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

final class ChordTapListener extends ClickListener {

    final GameViewBuilder builder;

    ChordTapListener(GameViewBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void clicked(InputEvent inputEvent, float x, float y) {
        builder.game.controller.onChordTapped();
    }
}
