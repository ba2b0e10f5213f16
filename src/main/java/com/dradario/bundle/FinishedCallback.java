/*
 * Playback finish callback: on true it completes the wrapped RxJava subscriber unless the
 * subscriber has unsubscribed; false is ignored.
 */
package com.dradario.bundle;

import rx.functions.Action1;

final class FinishedCallback<T> implements Action1<Boolean> {
    final rx.Subscriber subscriber;

    @Override
    public final void call(Boolean finished) {
        if (finished && !this.subscriber.isUnsubscribed()) {
            this.subscriber.onCompleted();
        }
    }

    FinishedCallback(rx.Subscriber subscriber) {
        this.subscriber = subscriber;
    }
}
