/*
 * Instance wrapper that forwards to TutorialDialog's static text getters; the public constructor
 * ignores its byte argument and delegates to the private one.
 */
package com.dradario.guitar.chordgame.tutorial;

final class TutorialDialogAccessor {
    public final String getSkipText() {
        return TutorialDialog.getSkipText();
    }

    public final String getTutorialText() {
        return TutorialDialog.getTutorialText();
    }

    private TutorialDialogAccessor() {
    }

    public TutorialDialogAccessor(byte marker) {
        this();
    }
}
