/*
 * Timer task that sends event -4 to its dispatcher when run, and does nothing if the dispatcher is
 * null.
 */
package com.dradario.guitar.support;

import com.dradario.core.prefs.BundleFactory;

import java.util.TimerTask;

final class HideTask extends TimerTask{
    private final BundleFactory dispatcher;

    HideTask(BundleFactory dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override
    public final void run() {
        if (null != dispatcher) {
            dispatcher.create(-4, null);
        }
    }
}
