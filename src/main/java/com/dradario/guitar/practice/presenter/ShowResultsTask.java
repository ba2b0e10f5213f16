/*
 * Runnable that calls showIntro on the SoloModeScreen it was created with. It holds only that
 * reference and may be run more than once.
 */
package com.dradario.guitar.practice.presenter;


final class ShowResultsTask implements Runnable {
    private final SoloModeScreen presenter;

    private ShowResultsTask(SoloModeScreen screen) {
        this.presenter = screen;
    }

    @Override
    public final void run() {
        this.presenter.showIntro();
    }

    public static Runnable create(SoloModeScreen screen) {
        return new ShowResultsTask(screen);
    }
}
