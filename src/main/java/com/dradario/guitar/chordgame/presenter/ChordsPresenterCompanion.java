/*
 * Empty holder for ChordsPresenterImpl's static Companion; it stores no state.
 */
package com.dradario.guitar.chordgame.presenter;

final class ChordsPresenterCompanion {
    private ChordsPresenterCompanion() {
    }

    public ChordsPresenterCompanion(byte marker) {
        this();
    }
}
