/*
 * Empty holder for ScoreCounter's static Companion; it has no state or behaviour.
 */
package com.dradario.guitar.chordgame.presenter;

final class ScoreCounterCompanion {
    private ScoreCounterCompanion() {}

    public ScoreCounterCompanion(byte marker) {
        this();
    }
}
