package com.dradario.guitar.chordgame.tutorial;

import rx.Observable;
import rx.Subscriber;

import com.d.a.a_2;
import com.dradario.bundle.SongPackLoader;

/**
 * Runs once per subscriber. It starts a load on the shared SongPackLoader that emits into that
 * subscriber.
 */
final class MidiFileSubscribe implements Observable.OnSubscribe {

    @Override
    public final void call(Object value) {
        final Subscriber subscriber = (Subscriber)value;
        final SongPackLoader loader = SongPackLoader.INSTANCE;
        final a_2 midi = this.midiFile;
        long ms = this.time;
        SongPackLoader.load(loader, midi, ms, subscriber, null, 8);
    }

    MidiFileSubscribe(a_2 midiFile, long time) {
        this.midiFile = midiFile;
        this.time = time;
    }

    final a_2 midiFile;
    final long time;
}
