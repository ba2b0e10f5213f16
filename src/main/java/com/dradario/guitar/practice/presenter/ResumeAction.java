/*
 * Action0 that calls PracticePresenter.finishLearning with the presenter captured at creation,
 * once per invocation. The private constructor leaves create() as the only factory.
 */
package com.dradario.guitar.practice.presenter;


import rx.functions.Action0;

final class ResumeAction implements Action0 {
    private final PracticePresenter presenter;

    private ResumeAction(PracticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void call() {
        PracticePresenter.finishLearning(this.presenter);
    }

    public static Action0 create(PracticePresenter presenter) {
        return new ResumeAction(presenter);
    }
}
