/*
 * Runnable that calls hideHelp on the SoloModeScreen it was created with. It keeps no state of its
 * own and can be run repeatedly.
 */
package com.dradario.guitar.practice.presenter;


final class HideResultsTask implements Runnable {
    private final SoloModeScreen presenter;

    private HideResultsTask(SoloModeScreen screen) {
        this.presenter = screen;
    }

    @Override
    public final void run() {
        this.presenter.hideHelp();
    }

    public static Runnable create(SoloModeScreen screen) {
        return new HideResultsTask(screen);
    }
}
