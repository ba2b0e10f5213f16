package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Told which actor was clicked.
 */
public interface ButtonClickHandler {
    void onClick(Actor actor);
}
