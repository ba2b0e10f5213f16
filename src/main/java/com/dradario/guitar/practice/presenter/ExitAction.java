/*
 * Action0 that calls PracticePresenter.showLearnMode with the presenter captured at creation. It
 * holds no other state, so one instance may be invoked any number of times.
 */
package com.dradario.guitar.practice.presenter;


import rx.functions.Action0;

final class ExitAction implements Action0 {
    private final PracticePresenter presenter;

    private ExitAction(PracticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call() {
        PracticePresenter.showLearnMode(this.presenter);
    }

    public static Action0 create(PracticePresenter presenter) {
        return new ExitAction(presenter);
    }
}
