package com.dradario.guitar.support;

import android.app.Activity;

import com.dradario.core.prefs.BundleFactory;
import com.dradario.core.prefs.ValueMap;

import java.util.Timer;

/**
 * Manages timeout after which the idle state gets triggered, unless
 * <strong>stop()</strong> is called before the timeout.
 */
public final class IdleTimer {
    /**
     * A fresh Timer is made on each start, because a cancelled java.util.Timer rejects new tasks.
     */
    private Timer timer = new Timer();
    private int idleTimeout;
    private final BundleFactory dispatcher;
    private boolean running;

    private IdleTimer(Activity context, int timeout) {
        this.dispatcher = new MainThreadDispatcher(context);
        idleTimeout = timeout;
    }

    public IdleTimer(Activity context) {
        // The default timeout is 60000 ms.
        this(context, 60000);
    }

    public final void start() {
        running = true;
        // Cancelling drops a hide still pending from the previous start.
        if (null != timer) {
            timer.cancel();
        }
        timer = new Timer();
        // turn on
        timer.schedule(new ShowTask(dispatcher), 0);
        // turn off, unless the timeout is unlimited
        if (-1 != idleTimeout) {
            // compensate the amount of time already happened
            ValueMap msg = dispatcher.create(-5, new ValueMap());
            // Event -5 fills in the current idle time. Below the timeout, the delay is the
            // remainder: timeout 60000 and idle 15000 give 45000. Otherwise the hide is scheduled
            // at once.
            int defaultDiff = msg.getDefaultInt();
            if (defaultDiff < idleTimeout) {
                defaultDiff = idleTimeout - defaultDiff;
            } else {
                defaultDiff = 0;
            }
            // A negative delay makes Timer.schedule throw IllegalArgumentException.
            timer.schedule(new HideTask(dispatcher), defaultDiff);
        }
    }

    public final void setIdleTimeout(int timeout) {
        // -1 means unlimited
        idleTimeout = timeout;
    }

    /**
     * After this the timer is null, so deactivate schedules nothing until start runs again.
     */
    public final void stop() {
        if (running) {
            running = false;
            new HideTask(dispatcher).run();
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Hides at once but keeps the timer, so tasks already scheduled still run.
     */
    public final void deactivate() {
        running = false;
        if (null != timer) {
            timer.schedule(new HideTask(dispatcher), 0);
        }
    }
}
