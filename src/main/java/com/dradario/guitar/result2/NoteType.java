/*
 * The kinds of note item reported to listeners: a circle, or a line whose shadow slides up or
 * down.
 */
package com.dradario.guitar.result2;

public enum NoteType {
    CIRCLE,
    LINE_UP,
    LINE_DOWN
}
