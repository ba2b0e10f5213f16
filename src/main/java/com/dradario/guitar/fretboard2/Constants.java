package com.dradario.guitar.fretboard2;

/**
 * Orientation values of the fretboard, its drawables and the chord deck; never 0.
 */
public final class Constants {
    public static final int HORIZONTAL = 1;
    public static final int VERTICAL = 2;

    private Constants() {
    }
}
