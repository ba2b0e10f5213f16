/*
 * Playback note callback: each NoteEvent is turned into a view item by
 * SongPackLoader.createStringView and emitted to the subscriber unless it has unsubscribed. The
 * emitted item is null when the event's track matches no view mode.
 */
package com.dradario.bundle;

import com.dradario.guitar.player.NoteEvent;

import rx.functions.Action1;

final class NoteCallback<T> implements Action1<NoteEvent> {
    final rx.Subscriber subscriber;

    @Override
    public final void call(NoteEvent noteEvent) {
        if (!this.subscriber.isUnsubscribed()) {
            rx.Subscriber subscriber = this.subscriber;
            SongPackLoader songPackLoader = SongPackLoader.instance;
            subscriber.onNext(SongPackLoader.createStringView(songPackLoader, noteEvent));
        }
    }

    NoteCallback(rx.Subscriber subscriber) {
        this.subscriber = subscriber;
    }
}
