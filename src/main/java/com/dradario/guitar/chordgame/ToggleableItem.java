package com.dradario.guitar.chordgame;

/**
 * Interface to set active/disabled flag
 */
public interface ToggleableItem extends GameItem {

    void setActive(boolean active);

    boolean isActive();
}
