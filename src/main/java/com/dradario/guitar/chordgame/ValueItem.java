/*
 * A GameItem with a single constant, VALUE, which holds no state.
 */
package com.dradario.guitar.chordgame;

public enum ValueItem implements GameItem {

    VALUE(0);

    ValueItem(int value) {
    }
}
