package com.dradario.scheduler;

/**
 * Runs the wrapped action's call on whatever thread executes it.
 */
final class ActionCallRunner implements Runnable {
    private final rx.b.a_2 action;

    private ActionCallRunner(rx.b.a_2 action) {
        this.action = action;
    }

    public static Runnable wrap(rx.b.a_2 action) {
        return new ActionCallRunner(action);
    }

    @Override
    public void run() {
        action.call();
    }
}
