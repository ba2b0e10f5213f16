/*
 * Callback for CardCarousel; onSelected receives the list index of the card nearest the center.
 */
package com.dradario.guitar.chordgame.tutorial;

public interface CardSelectionListener {

    void onSelected(int index);
}
