package com.dradario.scheduler;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Timer;

import java.util.concurrent.TimeUnit;

import rx.n;
import rx.s;

final class MainThreadWorker extends n {

    private final rx.h.b_2 subscriptions = new rx.h.b_2();

    @Override
    public s a(final rx.b.a_2 action) {
        // Runs the action later on the libGDX application thread via postRunnable, not inline.
        Gdx.app.postRunnable(ActionRunner.wrap(action));
        // Both overloads return the same shared subscriptions object.
        return subscriptions;
    }

    @Override
    public s a(final rx.b.a_2 action, long delayTime, TimeUnit unit) {
        Timer.schedule(new Timer.Task() {
            @Override
            public void run() {
                Gdx.app.postRunnable(ActionCallRunner.wrap(action));
            }
        }, unit.toSeconds(delayTime));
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
