/*
 * An RxJava worker that runs actions on the libGDX application thread through
 * Gdx.app.postRunnable; delayed actions first wait on the libGDX Timer and are then posted. Each
 * action gets a BooleanSubscription held in a CompositeSubscription. At run time, guard skips
 * actions whose subscription was unsubscribed, and unsubscribing the worker cancels every pending
 * one.
 */
package com.dradario.scheduler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.BooleanSubscription;
import rx.subscriptions.CompositeSubscription;

final class MainThreadWorker extends Scheduler.Worker {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public Subscription schedule(final Action0 action) {
        final BooleanSubscription sub = new BooleanSubscription();
        subscriptions.add(sub);
        // The guard check happens when the posted runnable runs, so unsubscribing before then
        // cancels the action.
        Gdx.app.postRunnable(ActionRunner.wrap(guard(action, sub)));
        // Both overloads return a subscription tracked by this worker for the scheduled action.
        return sub;
    }

    private Action0 guard(final Action0 action, final BooleanSubscription sub) {
        return new Action0() {
            @Override
            public void call() {
                if (sub.isUnsubscribed()) {
                    return;
                }
                // The subscription is removed before the action runs, so the composite does not
                // keep it even if the action throws.
                subscriptions.remove(sub);
                action.call();
            }
        };
    }

    @Override
    public Subscription schedule(final Action0 action, long delayTime, TimeUnit unit) {
        final BooleanSubscription sub = new BooleanSubscription();
        subscriptions.add(sub);
        // The Timer task is not cancelled on unsubscribe; it still fires and posts, but guard then
        // drops the action.
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Gdx.app.postRunnable(ActionCallRunner.wrap(guard(action, sub)));
            }
        }, unit.toMillis(delayTime) / 1000f);
        return sub;
    }

    @Override
    public void unsubscribe() {
        // Once the composite is unsubscribed, RxJava unsubscribes any subscription added later, so
        // actions scheduled afterwards never run.
        subscriptions.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }
}
