/*
 * Feeds SongPackLoader an in-memory three-track MIDI song and collects the GameItems it emits with
 * an Rx TestSubscriber. The test then checks their exact order and that the stream completes
 * without error. A second test checks the file paths for a song bundled in the APK and for a
 * downloaded pack song. It also opens the real bundled MIDI asset.
 */
package com.dradario.bundle;

import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chordgame.ChordType;
import com.dradario.guitar.chordgame.ChordVariant;
import com.dradario.guitar.chordgame.GameItem;
import com.dradario.guitar.chordgame.GuitarString;
import com.dradario.guitar.chordgame.ValueItem;
import com.ralvarex.lib.MidiFile;
import com.ralvarex.lib.MidiFileTest;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.observers.TestSubscriber;

import static com.ralvarex.lib.MidiFileTest.bytes;
import static org.junit.Assert.assertEquals;

public class SongPackLoaderTest {

    @After
    public void stop() {
        // The loader is a shared singleton, so it is stopped after each test, and a load from one
        // test cannot go on into the next.
        SongPackLoader.instance.stop();
    }

    /**
     * 480 ticks a beat at 600 bpm (a beat is 100 ms). Deck chords (track 0): 41 at 0, 42 at 960;
     * strums (track 1): 65 at 480, 64 at 1440; strings (track 2): 46 at 240.
     */
    private static MidiFile song() throws IOException {
        byte[] chords = bytes(0x00, 0xFF, 0x51, 0x03, 0x01, 0x86, 0xA0,
                0x00, 0x90, 41, 100, 0x87, 0x40, 0x80, 41, 0, 0x00, 0x90, 42, 100, 0x60, 0x80, 42, 0,
                0x00, 0xFF, 0x2F, 0x00);
        byte[] strums = bytes(0x83, 0x60, 0x91, 65, 100, 0x60, 0x81, 65, 0, 0x86, 0x60, 0x91, 64, 100, 0x60, 0x81, 64, 0,
                0x00, 0xFF, 0x2F, 0x00);
        byte[] strings = bytes(0x81, 0x70, 0x92, 46, 100, 0x60, 0x82, 46, 0, 0x00, 0xFF, 0x2F, 0x00);
        // MidiFileTest.file puts a header with 480 ticks per beat in front of the three track
        // bodies, in the order deck chords, strums, strings.
        return new MidiFile(new ByteArrayInputStream(MidiFileTest.file(480, chords, strums, strings)));
    }

    @Test
    public void emitsEachTracksItemsInMidiOrderThenCompletes() throws Exception {
        TestSubscriber<GameItem> subscriber = new TestSubscriber<>();

        SongPackLoader.instance.load(song(), 0L, subscriber, null);

        // The items may arrive on another thread, so the test waits up to five seconds for
        // completion or an error before asserting.
        subscriber.awaitTerminalEvent(5, TimeUnit.SECONDS);
        subscriber.assertNoErrors();
        subscriber.assertCompleted();
        // The whole ordered list is compared, so a missing, extra or reordered item fails the
        // test.
        assertEquals(Arrays.<GameItem>asList(ValueItem.VALUE, ChordVariant.CHORD_0, GuitarString.NOTE_STRING_5,
                ChordType.CHORD_DOWN, ChordVariant.CHORD_1, ChordType.CHORD_UP), subscriber.getOnNextEvents());
    }

    @Test
    public void bundledAndDownloadedSongsHaveTheirOwnPaths() throws Exception {
        // Apart from ids, hashes, file names and titles, the two songs differ only in the fifth
        // boolean, which selects the bundled asset paths over the .packs folder.
        ChordGameSong bundled = new ChordGameSong(1, "", "greensleeves", "Greensleeves", "", Arrays.asList("Am"), 0,
                false, false, false, true, 0, 0, false, false, false, false, false, 0);
        ChordGameSong downloaded = new ChordGameSong(2, "folk", "0", "Scarborough Fair", "", Arrays.asList("Am"), 0,
                false, false, false, false, 0, 0, false, false, false, false, false, 0);

        assertEquals("sfx/chord_game/greensleeves.mid", SongPackLoader.getMidiPath(bundled));
        assertEquals("sfx/chord_game/greensleeves.mp3", SongPackLoader.getMp3Path(bundled));
        assertEquals(".packs/folk/chord/0.mid", SongPackLoader.getMidiPath(downloaded));
        // the bundled song files are there, three tracks each
        MidiFile file = new MidiFile(new FileInputStream("src/main/assets/" + SongPackLoader.getMidiPath(bundled)));
        assertEquals(3, file.getTracks().size());
    }
}
