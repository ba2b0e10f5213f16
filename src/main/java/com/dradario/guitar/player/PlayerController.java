/*
 * Public entry point that owns at most one PlaybackEngine session at a time. Each play call wraps
 * the caller's three callbacks in a CallbackListener, tears down the previous session, builds a
 * fresh engine for the given file and starts it. pause and resume stop and restart that same
 * engine without resetting its position.
 */
package com.dradario.guitar.player;

import com.dradario.bundle.TimeProvider;

import java.util.concurrent.TimeUnit;

import rx.functions.Action1;

public final class PlayerController {

    private PlaybackEngine session;

    public final void resume() {
        if (session != null) {
            PlaybackEngine playbackEngine = session;
            // Only an engine whose position has moved past zero is restarted, so resume before any
            // playback does nothing.
            if (playbackEngine.hasStarted()) {
                PlaybackEngine playbackEngine2 = session;
                playbackEngine2.start();
            }
        }
    }

    public final void pause() {
        PlaybackEngine playbackEngine = session;
        if (playbackEngine != null) {
            playbackEngine.stop();
        }
    }

    public final void play(com.ralvarex.lib.MidiFile file, Action1<Boolean> onStart,
                           Action1<NoteEvent> onEvent,
                           Action1<Boolean> onFinish) {
        // Zero latency and no external clock.
        playWithLatency(file, 0L, onStart, onEvent, onFinish, null);
    }

    public final void playWithLatency(com.ralvarex.lib.MidiFile file, long eventsOutrunning,
                                      Action1<Boolean> onStart,
                                      Action1<NoteEvent> onEvent,
                                      Action1<Boolean> onFinish,
                                      TimeProvider clock) {
        CallbackListener listener = new CallbackListener(onStart, onEvent, onFinish);
        if (eventsOutrunning >= 0L) {
            // The old engine loses its listeners before it is stopped, so its thread reports
            // nothing more to the old callbacks.
            releaseSession(session);
            PlaybackEngine playbackEngine = new PlaybackEngine(file);
            playbackEngine.addListener(listener);
            if (clock != null) {
                playbackEngine.setClock(clock);
            }
            session = playbackEngine;
            // A zero latency leaves offsetMillis at its default. Set before the start, since the
            // engine thread reads it first.
            if (eventsOutrunning > 0L) {
                PlaybackEngine playbackEngine3 = session;
                playbackEngine3.setLatency(eventsOutrunning, TimeUnit.MILLISECONDS);
            }
            PlaybackEngine playbackEngine2 = session;
            if (playbackEngine2 != null) {
                playbackEngine2.start();
            }
        } else {
            // A negative latency is rejected before any state changes, so the current session
            // keeps playing.
            throw new IllegalArgumentException("eventsOutrunning can not be negative");
        }
    }

    public final void release() {
        releaseSession(session);
    }

    private static void releaseSession(PlaybackEngine playbackEngine) {
        if (playbackEngine != null) {
            playbackEngine.clearListeners();
            playbackEngine.clearClock();
            playbackEngine.stop();
        }
    }
}
