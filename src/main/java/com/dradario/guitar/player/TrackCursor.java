package com.dradario.guitar.player;

import com.d.a.a.a.p;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Walks one track's events in order, keeping only p events and g notes.
 */
final class TrackCursor {
    private com.d.a.b_2 track;
    private Iterator<com.d.a.a.d> events;
    private com.d.a.a.d nextEvent;
    final PlaybackEngine engine;
    private ArrayList<com.d.a.a.d> pending;

    TrackCursor(PlaybackEngine engine, com.d.a.b_2 track) {
        this.engine = engine;
        this.track = track;
        // The TreeSet's sorted order lets pollEventsUntil stop at the first event that is still in
        // the future.
        TreeSet initialEvents = track.a();
        ArrayList reducedEvents = new ArrayList();
        Iterator iterator = initialEvents.iterator();

        while (iterator.hasNext()) {
            com.d.a.a.d event = (com.d.a.a.d) iterator.next();
            if (event instanceof p || event instanceof com.d.a.a.g) {
                reducedEvents.add(event);
            }
        }

        this.events = reducedEvents.iterator();
        this.pending = new ArrayList();
        if (this.events.hasNext()) {
            this.nextEvent = (com.d.a.a.d) this.events.next();
        }

    }

    /**
     * Returns every event whose d() is at or before time and moves past them. The list is reused
     * and cleared on the next call, so callers must finish with it first.
     */
    final ArrayList<com.d.a.a.d> pollEventsUntil(double time) {
        this.pending.clear();

        while (this.nextEvent != null && this.nextEvent.d() <= time) {
            this.pending.add(this.nextEvent);
            if (this.events.hasNext()) {
                this.nextEvent = (com.d.a.a.d) this.events.next();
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
