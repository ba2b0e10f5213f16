package com.dradario.guitar.practice.presenter;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action0;

/**
 * Action0 adapter that passes each call on to the presenter's exit callback.
 */
final class ExitAction implements Action0 {
    private final PracticePresenter presenter;

    private ExitAction(PracticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    @LambdaForm$Hidden
    public final void call() {
        PracticePresenter.access$3500(this.presenter);
    }

    public static Action0 create(PracticePresenter presenter) {
        return new ExitAction(presenter);
    }
}
