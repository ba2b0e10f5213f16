package com.dradario.guitar.chordgame;

/**
 * Marker interface for chord game items.
 */
public interface GameItem {

}
