/*
 * Timer task that sends event -3 to its dispatcher when run, and does nothing if the dispatcher is
 * null.
 */
package com.dradario.guitar.support;

import com.dradario.core.prefs.BundleFactory;

import java.util.TimerTask;

final class ShowTask extends TimerTask {
    private final BundleFactory dispatcher;

    ShowTask(BundleFactory dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        if (null != dispatcher) {
            dispatcher.create(-3, null);
        }
    }
}
