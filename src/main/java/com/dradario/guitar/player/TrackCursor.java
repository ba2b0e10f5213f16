package com.dradario.guitar.player;

import com.ralvarex.lib.MidiTrack;
import com.ralvarex.lib.event.MidiEvent;
import com.ralvarex.lib.event.NoteOn;
import com.ralvarex.lib.event.meta.Tempo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Walks one track's events in order, keeping only Tempo events and NoteOn notes.
 */
final class TrackCursor {
    private MidiTrack track;
    private Iterator<MidiEvent> events;
    private MidiEvent nextEvent;
    final PlaybackEngine engine;
    private ArrayList<MidiEvent> pending;

    TrackCursor(PlaybackEngine engine, MidiTrack track) {
        this.engine = engine;
        this.track = track;
        // The TreeSet's sorted order lets pollEventsUntil stop at the first event that is still in
        // the future.
        TreeSet<MidiEvent> initialEvents = track.getEvents();
        ArrayList<MidiEvent> reducedEvents = new ArrayList<>();
        Iterator<MidiEvent> iterator = initialEvents.iterator();

        while (iterator.hasNext()) {
            MidiEvent event = iterator.next();
            if (event instanceof Tempo || event instanceof NoteOn) {
                reducedEvents.add(event);
            }
        }

        this.events = reducedEvents.iterator();
        this.pending = new ArrayList<>();
        if (this.events.hasNext()) {
            this.nextEvent = this.events.next();
        }

    }

    /**
     * Returns every event whose tick is at or before time and moves past them. The list is reused
     * and cleared on the next call, so callers must finish with it first.
     */
    final ArrayList<MidiEvent> pollEventsUntil(double time) {
        this.pending.clear();

        while (this.nextEvent != null && this.nextEvent.getTick() <= time) {
            this.pending.add(this.nextEvent);
            if (this.events.hasNext()) {
                this.nextEvent = this.events.next();
            } else {
                this.nextEvent = null;
            }
        }

        return this.pending;
    }

    final boolean hasNextEvent() {
        return this.nextEvent != null;
    }

}
