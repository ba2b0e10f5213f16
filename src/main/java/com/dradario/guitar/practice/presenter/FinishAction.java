package com.dradario.guitar.practice.presenter;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

/**
 * Action0 adapter that runs the presenter's finishing callback each time it is called.
 */
final class FinishAction implements Action0 {
    private final PracticePresenter presenter;

    private FinishAction(PracticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    @LambdaForm$Hidden
    public final void call() {
        PracticePresenter.access$3300(this.presenter);
    }

    public static Action0 create(PracticePresenter presenter) {
        return new FinishAction(presenter);
    }
}
