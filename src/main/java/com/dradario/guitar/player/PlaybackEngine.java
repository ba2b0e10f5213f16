/*
 * Holds the shared playback state for one MIDI file: per-track cursors, tempo, tick position,
 * listeners, an optional external clock and latency. The EngineRunner thread that start spawns
 * reads and writes all of it. start and stop toggle the running flag that the runner polls.
 * dispatch applies tempo and time-signature changes and forwards note events to listeners.
 */
package com.dradario.guitar.player;

import com.ralvarex.lib.MidiFile;
import com.ralvarex.lib.MidiTrack;
import com.ralvarex.lib.event.MidiEvent;
import com.ralvarex.lib.event.meta.Tempo;
import com.ralvarex.lib.event.meta.TimeSignature;
import com.ralvarex.lib.util.Metronome;
import com.dradario.bundle.TimeProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

final class PlaybackEngine {
    private MidiFile file;
    TrackCursor[] trackCursors;
    int tempo;
    Metronome tempoTracker;
    /**
     * Playback position in ticks, compared with event ticks by the cursors. It is fractional
     * because each advance adds a converted elapsed time.
     */
    double position;
    /**
     * Volatile because start and stop write it on the caller's thread while the runner reads it in
     * its loop.
     */
    volatile boolean running;
    int resolution;
    List<PlaybackListener> listeners;
    TimeProvider clock;
    /**
     * Wall-clock time in ms of the last tick advance, from which the runner measures elapsed time.
     */
    long lastTickTime;
    /**
     * Latency in ms, added to the position once on a first play and subtracted when comparing with
     * the external clock.
     */
    long offsetMillis;

    PlaybackEngine(MidiFile file) {
        this.file = file;
        // Default tempo, used until a Tempo event replaces it in dispatch.
        this.tempo = 500000;
        this.resolution = file.getResolution();
        this.listeners = new ArrayList();
        this.tempoTracker = new Metronome(new TimeSignature(), this.resolution);
        this.reset();
    }

    public final synchronized void start() {
        if (!this.running) {
            // The flag is set before the thread starts, so another start call made while running
            // spawns no second thread.
            this.running = true;
            (new Thread(EngineRunner.create(this))).start();
        }

    }

    public final synchronized void stop() {
        // Only clears the flag. The runner leaves its loop at the next check and reports onFinish
        // with false.
        this.running = false;
    }

    private void reset() {
        this.running = false;
        this.position = 0.0D;
        this.tempoTracker.setTimeSignature(new TimeSignature());
        ArrayList tracks = this.file.getTracks();
        // The array is allocated only once, and each cursor is rebuilt from its track's first
        // event.
        if (this.trackCursors == null) {
            this.trackCursors = new TrackCursor[tracks.size()];
        }

        for (int i = 0; i < tracks.size(); ++i) {
            this.trackCursors[i] = new TrackCursor(this, (MidiTrack) tracks.get(i));
        }

    }

    /**
     * True once the runner has advanced the position, so PlayerController.resume skips a session
     * that has not yet played.
     */
    public final boolean hasStarted() {
        return position > 0.0D;
    }

    public final void setLatency(long eventsOutrunning, TimeUnit timeUnit) {
        this.offsetMillis = timeUnit.toMillis(eventsOutrunning);
    }

    final void clearListeners() {
        listeners.clear();
    }

    final void addListener(PlaybackListener listener) {
        listeners.add(listener);
    }

    final void setClock(TimeProvider clock) {
        this.clock = clock;
    }

    final void clearClock() {
        clock = null;
    }

    /**
     * Tempo events set the tempo. TimeSignature events go to the tempo tracker, and the tracker itself is
     * dispatched when its previous value was not 1. Only NoteEvent instances reach listeners.
     */
    void dispatch(MidiEvent event) {
        if (event.getClass().equals(Tempo.class)) {
            tempo = ((Tempo) event).getMpqn();
        } else if (event.getClass().equals(TimeSignature.class)) {
            // The beat is read before the new signature replaces it.
            boolean oldBeat = this.tempoTracker.getBeat() != 1;
            this.tempoTracker.setTimeSignature((TimeSignature) event);
            if (oldBeat) {
                this.dispatch(this.tempoTracker);
            }
        }

        if (event instanceof NoteEvent) {
            Iterator noteOnEvent = this.listeners.iterator();

            while (noteOnEvent.hasNext()) {
                PlaybackListener listener = (PlaybackListener) noteOnEvent.next();
                listener.onEvent((NoteEvent) event);
            }
        }

    }

    /**
     * Interruption is swallowed, so a sleep that is cut short just returns early and the loop goes
     * on.
     */
    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception ignored) {
        }

    }
}
