/*
 * Adapts an Action0 to Runnable so that MainThreadWorker can post its immediate actions through
 * Gdx.app.postRunnable; wrap is the only way to create one.
 */
package com.dradario.scheduler;

import rx.functions.Action0;

final class ActionRunner implements Runnable {
    private final Action0 action;

    private ActionRunner(Action0 action) {
        this.action = action;
    }

    public static Runnable wrap(Action0 action) {
        return new ActionRunner(action);
    }

    @Override
    public void run() {
        action.call();
    }
}
