package com.dradario.bundle;

import com.dradario.guitar.chordgame.ValueItem;

import rx.functions.Action1;

final class FromBeginningCallback<T> implements Action1<Boolean> {
    final rx.Subscriber subscriber;

    @Override
    public final void call(Boolean fromBeginning) {
        // Only on a start from the beginning does a still-subscribed subscriber get onStart() followed
        // by ValueItem.VALUE.
        if (fromBeginning && !this.subscriber.isUnsubscribed()) {
            this.subscriber.onStart();
            this.subscriber.onNext(ValueItem.VALUE);
        }
    }

    FromBeginningCallback(rx.Subscriber subscriber) {
        this.subscriber = subscriber;
    }
}
