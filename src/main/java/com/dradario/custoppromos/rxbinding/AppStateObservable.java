/*
 * Emits FOREGROUND when the count of started activities goes from zero to one and BACKGROUND when
 * it returns to zero, counting started and stopped callbacks on the application. Each subscription
 * has its own counter starting at zero and unregisters its callbacks on unsubscribe. For the count
 * to be right, subscribe before any activity starts.
 */
package com.dradario.custoppromos.rxbinding;

import android.app.Activity;
import android.app.Application;

import com.dradario.custoppromos.AppState;
import com.dradario.custoppromos.compat.EmptyActivityLifecycleCallbacks;
import com.dradario.custoppromos.logger.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public final class AppStateObservable {
    private static final String TAG = "AppStateObservable";

    private AppStateObservable() {
    }

    /**
     * Counts started activities: FOREGROUND when the first one starts, BACKGROUND when the last one
     * stops.
     */
    public static Observable<AppState> ownImpl(final Application application, final Logger logger) {
        return Observable.create(new Observable.OnSubscribe<AppState>() {
            @Override
            public void call(final Subscriber<? super AppState> subscriber) {
                final Application.ActivityLifecycleCallbacks callbacks = new EmptyActivityLifecycleCallbacks() {
                    private int started = 0;

                    @Override
                    public void onActivityStarted(Activity activity) {
                        // Post-increment tests the old value: 0 to 1 emits FOREGROUND, and 1 to 2
                        // emits nothing.
                        if (started++ == 0) {
                            logger.v(TAG, "foreground");
                            subscriber.onNext(AppState.FOREGROUND);
                        }
                    }

                    @Override
                    public void onActivityStopped(Activity activity) {
                        // Pre-decrement tests the new value: 1 to 0 emits BACKGROUND. When one
                        // activity opens another, the new one starts before the old one stops (1,
                        // 2, 1), so no pair is emitted for the switch.
                        if (--started == 0) {
                            logger.v(TAG, "background");
                            subscriber.onNext(AppState.BACKGROUND);
                        }
                    }
                };
                application.registerActivityLifecycleCallbacks(callbacks);
                subscriber.add(Subscriptions.create(new Action0() {
                    @Override
                    public void call() {
                        application.unregisterActivityLifecycleCallbacks(callbacks);
                    }
                }));
            }
        });
    }
}
