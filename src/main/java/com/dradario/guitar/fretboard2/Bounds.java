/*
 * Mutable position and size that ButtonPanel reads to lay out its two columns.
 */
package com.dradario.guitar.fretboard2;

public final class Bounds {
    public float x;
    public float y;
    public float width;
    public float height;
}
