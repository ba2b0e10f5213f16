package com.dradario.guitar.practice.presenter;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Runnable form of the presenter callback, for code that takes a Runnable instead of an rx action.
 */
final class RestartAction implements Runnable {
    private final PracticePresenter presenter;

    private RestartAction(PracticePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    @LambdaForm$Hidden
    public final void run() {
        PracticePresenter.access$3900(this.presenter);
    }

    public static Runnable create(PracticePresenter presenter) {
        return new RestartAction(presenter);
    }
}
