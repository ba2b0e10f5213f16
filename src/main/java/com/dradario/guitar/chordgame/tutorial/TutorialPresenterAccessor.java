/*
 * Instance wrapper over TutorialPresenter's static constants (page count, timing tolerance, long
 * and short delays), used by getDelay to pick the delay; the public constructor ignores its byte
 * argument and delegates to the private one.
 */
package com.dradario.guitar.chordgame.tutorial;

final class TutorialPresenterAccessor {
    public final int getPageCount() {
        return TutorialPresenter.getPageCount();
    }

    public final float getTimingTolerance() {
        return TutorialPresenter.getTimingTolerance();
    }

    public final long getLongDelay() {
        return TutorialPresenter.getLongDelay();
    }

    public final long getShortDelay() {
        return TutorialPresenter.getShortDelay();
    }

    private TutorialPresenterAccessor() {
    }

    public TutorialPresenterAccessor(byte marker) {
        this();
    }
}
