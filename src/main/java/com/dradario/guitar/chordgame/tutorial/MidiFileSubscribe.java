/*
 * Subscription hook that hands each new subscriber, together with the stored MIDI file and time,
 * to the shared SongPackLoader. Every subscribe therefore starts its own load call, and the items
 * that subscriber receives come from that call.
 */
package com.dradario.guitar.chordgame.tutorial;

import rx.Observable;
import rx.Subscriber;

import com.ralvarex.lib.MidiFile;
import com.dradario.bundle.SongPackLoader;

final class MidiFileSubscribe implements Observable.OnSubscribe {

    @Override
    public final void call(Object value) {
        final Subscriber subscriber = (Subscriber)value;
        final SongPackLoader loader = SongPackLoader.instance;
        final MidiFile midi = this.midiFile;
        long ms = this.time;
        SongPackLoader.load$default(loader, midi, ms, subscriber, null, 8);
    }

    MidiFileSubscribe(MidiFile midiFile, long time) {
        this.midiFile = midiFile;
        this.time = time;
    }

    final MidiFile midiFile;
    final long time;
}
