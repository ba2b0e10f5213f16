/*
 * Plays small MIDI files built in memory through PlayerController and records, from its callbacks,
 * one line per start, note and finish, plus each note's wall-clock time since the play call.
 * Callbacks may come from a thread other than the test's, so the lists are synchronized and the
 * test waits on a latch that only a finishing true counts down. Timing checks allow wide windows
 * around the times worked out from the tempo. The player is released after each test.
 */
package com.dradario.guitar.player;

import com.ralvarex.lib.MidiFile;
import com.ralvarex.lib.MidiFileTest;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.ralvarex.lib.MidiFileTest.bytes;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PlayerControllerTest {

    private final PlayerController player = new PlayerController();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final List<Long> noteTimes = Collections.synchronizedList(new ArrayList<>());
    /**
     * Counted down only by a finish with true, so the finish false sent on pause does not end the
     * wait.
     */
    private final CountDownLatch finished = new CountDownLatch(1);
    /**
     * Set just before play, so noteTimes hold milliseconds since that call.
     */
    private long started;

    @After
    public void release() {
        player.release();
    }

    /**
     * Format 1, 480 ticks per quarter: a tempo track (mpqn, then secondMpqn from tick 480) and
     * two note tracks. Notes: 60 at 0 and 64 at 0 (second track), 62 at 480, 65 at 960 and 67 at 1440.
     */
    private static MidiFile song(int mpqn, int secondMpqn) throws IOException {
        // mpqn is written as three big-endian bytes, so it must fit in 24 bits; the values 50000
        // to 500000 used here do.
        byte[] tempo = bytes(0x00, 0xFF, 0x51, 0x03, mpqn >> 16, mpqn >> 8 & 0xFF, mpqn & 0xFF,
                0x83, 0x60, 0xFF, 0x51, 0x03, secondMpqn >> 16, secondMpqn >> 8 & 0xFF, secondMpqn & 0xFF,
                0x00, 0xFF, 0x2F, 0x00);
        byte[] first = bytes(0x00, 0x90, 60, 100, 0x83, 0x60, 62, 100, 0x83, 0x60, 65, 100, 0x83, 0x60, 67, 100,
                0x10, 67, 0, 0x00, 0xFF, 0x2F, 0x00);
        byte[] second = bytes(0x00, 0x91, 64, 90, 0x60, 0x81, 64, 0, 0x00, 0xFF, 0x2F, 0x00);
        return new MidiFile(new ByteArrayInputStream(MidiFileTest.file(480, tempo, first, second)));
    }

    private void play(MidiFile file) {
        started = System.currentTimeMillis();
        // start receives whether this is the first play, each note is logged as value@tick with
        // its track, and finish receives whether the song reached its end.
        player.play(file,
                isFirstPlay -> calls.add("start " + isFirstPlay),
                note -> {
                    noteTimes.add(System.currentTimeMillis() - started);
                    calls.add(note.getNoteValue() + "@" + note.getTick() + " track " + note.getTrack());
                },
                isDone -> {
                    calls.add("finish " + isDone);
                    if (isDone) {
                        finished.countDown();
                    }
                });
    }

    @Test
    public void playsEveryNoteInOrderThenFinishes() throws Exception {
        play(song(100000, 100000));

        assertTrue(finished.await(5, TimeUnit.SECONDS));
        // Notes on the same tick come in track order, so 60 of track 1 comes before 64 of track 2.
        assertEquals(List.of("start true", "60@0 track 1", "64@0 track 2", "62@480 track 1", "65@960 track 1",
                "67@1440 track 1", "finish true"), calls);
        // 100 ms a quarter: the last note is due at 300 ms.
        long last = noteTimes.get(noteTimes.size() - 1);
        // The window allows 20 ms early and up to 300 ms late for thread scheduling.
        assertTrue("last note at " + last, last >= 280 && last < 600);
    }

    @Test
    public void aTempoChangeSpeedsUpTheNotesAfterIt() throws Exception {
        play(song(200000, 50000));

        assertTrue(finished.await(5, TimeUnit.SECONDS));
        // 200 ms for the first quarter, then 50 ms a quarter: 62 at 200, 65 at 250, 67 at 300.
        long second = noteTimes.get(2);
        long last = noteTimes.get(noteTimes.size() - 1);
        // Index 2 is note 62, the first note after the tempo change at tick 480.
        assertTrue("second note at " + second, second >= 180 && second < 400);
        // At the first tempo the last two quarters would take 400 ms, so a span under 180 shows
        // the faster tempo is in force.
        assertTrue("last two quarters took " + (last - second), last - second < 180);
    }

    @Test
    public void latencyRunsTheEventsAheadFromTheFirstPlay() throws Exception {
        started = System.currentTimeMillis();
        // No finish argument is checked here and the last argument is null, so any finish counts
        // the latch down.
        player.playWithLatency(song(400000, 400000), 200L,
                isFirstPlay -> calls.add("start " + isFirstPlay),
                note -> noteTimes.add(System.currentTimeMillis() - started),
                isDone -> finished.countDown(), null);

        assertTrue(finished.await(5, TimeUnit.SECONDS));
        // 200 ms are 192 ticks at the tempo in force before the file's own (120 bpm): at 400 ms a
        // quarter the note of tick 480 is due at 240 ms instead of 400, the last at 1040 instead of 1200.
        assertEquals(5, noteTimes.size());
        // Worked out: 200 ms at 500 ms a quarter is 192 of 480 ticks, which take 160 ms at 400 ms
        // a quarter, so every note moves 160 ms earlier (400 becomes 240) and none is dropped, as
        // the count of five shows.
        assertTrue("note of tick 480 at " + noteTimes.get(2), noteTimes.get(2) >= 220 && noteTimes.get(2) < 380);
        assertTrue("last note at " + noteTimes.get(4), noteTimes.get(4) >= 1020 && noteTimes.get(4) < 1180);
    }

    @Test
    public void pauseStopsWithoutFinishingAndResumeGoesOn() throws Exception {
        play(song(500000, 500000));
        // At 500 ms a quarter the first two notes play at 0 and the next is due at 500, so a pause
        // at 250 ms falls between them.
        Thread.sleep(250);
        player.pause();
        Thread.sleep(100);
        // The copy is taken 100 ms after the pause so it includes the finish false, and the 1200
        // ms sleep covers the time when 62, 65 and 67 would have played.
        List<String> paused = new ArrayList<>(calls);
        Thread.sleep(1200);

        assertEquals(List.of("start true", "60@0 track 1", "64@0 track 2", "finish false"), paused);
        assertEquals(paused, calls);
        player.resume();

        assertTrue(finished.await(5, TimeUnit.SECONDS));
        // Resume reports start false and goes on from tick 480 without replaying the notes already
        // played.
        assertEquals(List.of("start false", "62@480 track 1", "65@960 track 1", "67@1440 track 1", "finish true"),
                calls.subList(paused.size(), calls.size()));
    }

    @Test
    public void releaseEndsPlaybackWithoutCallingBack() throws Exception {
        play(song(500000, 500000));
        Thread.sleep(100);
        // Released at 100 ms, before the note due at 500; the long wait covers where the remaining
        // notes would have played.
        player.release();
        Thread.sleep(1300);

        assertEquals(List.of("start true", "60@0 track 1", "64@0 track 2"), calls);
        // No finish came, so the latch still stands at 1.
        assertFalse(finished.getCount() == 0);
    }
}
