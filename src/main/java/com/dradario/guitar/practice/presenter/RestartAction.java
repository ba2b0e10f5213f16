/*
 * Runnable that calls PracticePresenter.resetHandProgress on the presenter given to create(). It
 * keeps no state besides that reference, so running it twice repeats the reset.
 */
package com.dradario.guitar.practice.presenter;


final class RestartAction implements Runnable {
    private final PracticePresenter presenter;

    private RestartAction(PracticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void run() {
        PracticePresenter.resetHandProgress(this.presenter);
    }

    public static Runnable create(PracticePresenter presenter) {
        return new RestartAction(presenter);
    }
}
