/*
 * Runs one playback pass of a PlaybackEngine and reads and writes its package-private fields
 * directly. After notifying listeners of the start, it loops while the running flag holds. Each
 * time round it may realign with the external clock, waits for at least 8 ms to pass, advances the
 * tick position and dispatches every track event up to that position. Listeners then learn whether
 * the run ended because all tracks were used up or because of stop.
 */
package com.dradario.guitar.player;

import com.ralvarex.lib.event.MidiEvent;
import com.ralvarex.lib.event.NoteOn;
import com.ralvarex.lib.util.ByteUtils;

import java.util.Iterator;

final class EngineRunner implements Runnable {
    private final PlaybackEngine engine;

    private EngineRunner(PlaybackEngine engine) {
        this.engine = engine;
    }

    public static Runnable create(PlaybackEngine playbackEngine) {
        return new EngineRunner(playbackEngine);
    }

    @Override
    public final void run() {
        // A position below one tick counts as a first play, and only then is the latency offset
        // added, so resuming from a later position does not shift it again.
        boolean isFirstPlay = engine.position < 1.0D;
        if (isFirstPlay) {
            engine.position += ByteUtils.msToTicks(engine.offsetMillis, engine.tempo,
                    engine.resolution);
        }

        Iterator success = engine.listeners.iterator();

        while (success.hasNext()) {
            PlaybackListener listener = (PlaybackListener) success.next();
            listener.onStart(isFirstPlay);
        }

        engine.lastTickTime = System.currentTimeMillis();
        boolean success1 = false;

        while (engine.running) {
            // keep the playback position in sync with the external clock
            if (engine.clock != null) {
                long startClockTime = engine.clock.getTimeMillis();
                // Converts the tick position to milliseconds and subtracts the latency. For
                // example, position 960 at tempo 500000 and resolution 480 gives
                // 960*500000/480/1000 = 1000 ms. The cast drops any fractional ticks first.
                long startEngineTime = (long) engine.position * (long) engine.tempo
                        / (long) engine.resolution / 1000L - engine.offsetMillis;
                long difference = startEngineTime - startClockTime;
                // Drift of 20 ms or less is ignored. When the engine lags, the position jumps
                // forward. When it leads, the thread sleeps for the difference and moves
                // lastTickTime forward by the same amount, so the wait is not counted as elapsed
                // playback time.
                if (Math.abs(difference) > 20L) {
                    if (difference < 0L) {
                        engine.position += ByteUtils.msToTicks(-difference, engine.tempo,
                                engine.resolution);
                    } else {
                        engine.lastTickTime += difference;
                        PlaybackEngine.sleep(difference);
                    }
                }
            }

            long systemClockTime = System.currentTimeMillis();
            long timeElapsed = systemClockTime - engine.lastTickTime;
            // advance at most every 8 ms
            if (timeElapsed < 8L) {
                PlaybackEngine.sleep(8L - timeElapsed);
            } else {
                double millisElapsed = ByteUtils.msToTicks(timeElapsed, engine.tempo,
                        engine.resolution);
                // An interval worth less than one tick is skipped without touching lastTickTime,
                // so the time keeps building up until it makes a whole tick.
                if (!(millisElapsed < 1.0D)) {
                    if (engine.tempoTracker.advance(millisElapsed)) {
                        engine.dispatch(engine.tempoTracker);
                    }

                    engine.lastTickTime = systemClockTime;
                    engine.position += millisElapsed;
                    boolean playable = false;

                    for (int track = 0; track < engine.trackCursors.length; ++track) {
                        TrackCursor cursor = engine.trackCursors[track];
                        if (cursor.hasNextEvent()) {
                            Iterator eventIterator = cursor.pollEventsUntil(engine.position).iterator();

                            while (eventIterator.hasNext()) {
                                MidiEvent event = (MidiEvent) eventIterator.next();
                                if (event instanceof NoteOn) {
                                    NoteOn chunkNote = (NoteOn) event;
                                    NoteEvent libNoteEvent = new NoteEvent(chunkNote.getTick(),
                                            chunkNote.getDelta(), chunkNote.getChannel(), chunkNote.getNoteValue(),
                                            chunkNote.getVelocity());
                                    // The cursor's index becomes the event's track, so listeners
                                    // can tell which track a note came from.
                                    libNoteEvent.setTrack(track);
                                    engine.dispatch(libNoteEvent);
                                } else {
                                    engine.dispatch(event);
                                }
                            }

                            if (cursor.hasNextEvent()) {
                                playable = true;
                            }
                        }
                    }

                    if (!playable) {
                        success1 = true;
                        break;
                    }
                }
            }
        }

        // The flag is also cleared here, so a run that ends on its own lets a later start call
        // spawn a new thread.
        engine.running = false;
        Iterator finishIterator = engine.listeners.iterator();

        while (finishIterator.hasNext()) {
            PlaybackListener finishListener = (PlaybackListener) finishIterator.next();
            finishListener.onFinish(success1);
        }

    }
}
