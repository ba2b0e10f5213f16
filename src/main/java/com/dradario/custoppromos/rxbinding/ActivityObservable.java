/*
 * Turns the application's activity lifecycle callbacks into an Rx stream of ActivityState values.
 * Each subscription registers its own callbacks object and unregisters it when the subscription
 * ends. Events therefore arrive only while subscribed, and nothing is replayed for activities that
 * already exist. Started, stopped and saved-state callbacks aren't overridden here, so those steps
 * emit nothing.
 */
package com.dradario.custoppromos.rxbinding;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dradario.custoppromos.compat.EmptyActivityLifecycleCallbacks;
import com.dradario.custoppromos.logger.Logger;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action0;
import rx.subscriptions.Subscriptions;

public final class ActivityObservable {
    private static final String TAG = "ActivityObservable";

    private ActivityObservable() {
    }

    /**
     * Emits the created, resumed, paused and destroyed steps of the application's activities while
     * subscribed.
     */
    public static Observable<ActivityState> create(final Application application, final Logger logger) {
        return Observable.create(new Observable.OnSubscribe<ActivityState>() {
            @Override
            public void call(final Subscriber<? super ActivityState> subscriber) {
                // A fresh callbacks object per subscriber means each subscriber receives every
                // event on its own.
                final Application.ActivityLifecycleCallbacks callbacks = new EmptyActivityLifecycleCallbacks() {
                    private void emit(ActivityState.State state, Activity activity) {
                        logger.v(TAG, state + " " + activity);
                        // onNext runs on the main thread, where the framework delivers lifecycle
                        // callbacks.
                        subscriber.onNext(new ActivityState(state, activity));
                    }

                    @Override
                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                        emit(ActivityState.State.CREATED, activity);
                    }

                    @Override
                    public void onActivityResumed(Activity activity) {
                        emit(ActivityState.State.RESUMED, activity);
                    }

                    @Override
                    public void onActivityPaused(Activity activity) {
                        emit(ActivityState.State.PAUSED, activity);
                    }

                    @Override
                    public void onActivityDestroyed(Activity activity) {
                        emit(ActivityState.State.DESTROYED, activity);
                    }
                };
                application.registerActivityLifecycleCallbacks(callbacks);
                // Tying unregistration to the subscriber lets unsubscribing stop the stream. The
                // stream never completes on its own, so a subscriber that never unsubscribes keeps
                // the callbacks registered.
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
