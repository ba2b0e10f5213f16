/*
 * Turns numbered events into display calls on the activity. Event -5 writes the idle time into the
 * message at once on the calling thread, while -3 and -4 post screen-active true or false to the
 * main looper.
 */
package com.dradario.guitar.support;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dradario.android.util.DisplayUtils;
import com.dradario.core.prefs.BundleFactory;
import com.dradario.core.prefs.ValueMap;

import java.lang.ref.WeakReference;

/**
 * Dispatches system calls to view components from non-main thread. Executes
 * methods on the main thread.
 */
final class MainThreadDispatcher implements BundleFactory {
    private final Handler mainHandler;
    /**
     * Weak, so the dispatcher does not keep the activity alive; get() returns null once the
     * activity is collected.
     */
    final WeakReference<Activity> activityRef;

    MainThreadDispatcher(Activity context) {
        activityRef = new WeakReference<Activity>(context);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public ValueMap create(int event, ValueMap message) {
        switch (event) {
            case -5:
                // Needs a non-null message, unlike -3 and -4, which never read it.
                message.putDefaultInt(DisplayUtils.getIdleTime(activityRef.get()));
                break;
            case -3:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DisplayUtils.setScreenActive(activityRef.get(), true);
                    }
                });
                break;
            case -4:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        DisplayUtils.setScreenActive(activityRef.get(), false);
                    }
                });
                break;
            default:
                break;
        }
        // Returns the message it was given, unchanged except for event -5.
        return message;
    }
}
