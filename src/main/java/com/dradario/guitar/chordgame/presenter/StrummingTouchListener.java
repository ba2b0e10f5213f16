/*
 * Scene2d input listener bound to one strumming player. Touch down starts it through the chord
 * game controller's increaseStrumming, and touch up stops it through decreaseStrumming.
 */
package com.dradario.guitar.chordgame.presenter;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.dradario.guitar.strumming.StrummingPlayer;

final class StrummingTouchListener extends InputListener {

    final GameViewBuilder builder;
    final StrummingPlayer strumming;

    StrummingTouchListener(GameViewBuilder builder, StrummingPlayer strumming) {
        this.builder = builder;
        this.strumming = strumming;
    }

    @Override
    public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        builder.game.controller.increaseStrumming(strumming);
        // Returning true claims the touch, which scene2d requires before it delivers the matching
        // touchUp to this listener.
        return true;
    }

    @Override
    public final void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        builder.game.controller.decreaseStrumming(strumming);
    }
}
