/*
 * Empty tag class whose only public constructor takes a byte argument and ignores it.
 */
package com.dradario.guitar.chordgame.presenter;

final class ConstructorTag {
    private ConstructorTag() {
    }

    public ConstructorTag(byte b) {
        this();
    }
}
