/*
 * Action0 that passes its captured presenter to PracticePresenter.showPlayMode on each call.
 * create() is the only way to build one, because the constructor is private.
 */
package com.dradario.guitar.practice.presenter;


import rx.functions.Action0;

final class FinishAction implements Action0 {
    private final PracticePresenter presenter;

    private FinishAction(PracticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call() {
        PracticePresenter.showPlayMode(this.presenter);
    }

    public static Action0 create(PracticePresenter presenter) {
        return new FinishAction(presenter);
    }
}
