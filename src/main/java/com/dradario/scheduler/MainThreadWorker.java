package com.dradario.scheduler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

import java.util.concurrent.TimeUnit;

import rx.Scheduler;
import rx.Subscription;
import rx.functions.Action0;
import rx.subscriptions.CompositeSubscription;

final class MainThreadWorker extends Scheduler.Worker {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public Subscription schedule(final Action0 action) {
        // Runs the action later on the libGDX application thread via postRunnable, not inline.
        Gdx.app.postRunnable(ActionRunner.wrap(action));
        // Both overloads return the same shared subscriptions object.
        return subscriptions;
    }

    @Override
    public Subscription schedule(final Action0 action, long delayTime, TimeUnit unit) {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Gdx.app.postRunnable(ActionCallRunner.wrap(action));
            }
        }, unit.toMillis(delayTime) / 1000f);
        return subscriptions;
    }

    @Override
    public void unsubscribe() {
        subscriptions.unsubscribe();
    }

    @Override
    public boolean isUnsubscribed() {
        return subscriptions.isUnsubscribed();
    }
}
