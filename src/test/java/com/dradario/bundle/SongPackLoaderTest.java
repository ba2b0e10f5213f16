package com.dradario.bundle;

import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chordgame.ChordType;
import com.dradario.guitar.chordgame.ChordVariant;
import com.dradario.guitar.chordgame.GameItem;
import com.dradario.guitar.chordgame.GuitarString;
import com.dradario.guitar.chordgame.ValueItem;
import com.ralvarex.lib.MidiFile;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import rx.observers.TestSubscriber;

import static org.junit.Assert.assertEquals;

public class SongPackLoaderTest {

    @After
    public void stop() {
        SongPackLoader.instance.stop();
    }

    private static void write(ByteArrayOutputStream out, int... values) {
        for (int value : values) {
            out.write(value);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String id, ByteArrayOutputStream body) {
        out.writeBytes(id.getBytes());
        int n = body.size();
        write(out, n >>> 24, n >>> 16 & 0xFF, n >>> 8 & 0xFF, n & 0xFF);
        out.writeBytes(body.toByteArray());
    }

    /**
     * 480 ticks a beat at 600 bpm (a beat is 100 ms). Deck chords (track 0): 41 at 0, 42 at 960;
     * strums (track 1): 65 at 480, 64 at 1440; strings (track 2): 46 at 240.
     */
    private static MidiFile song() throws IOException {
        ByteArrayOutputStream chords = new ByteArrayOutputStream();
        write(chords, 0x00, 0xFF, 0x51, 0x03, 0x01, 0x86, 0xA0);
        write(chords, 0x00, 0x90, 41, 100, 0x87, 0x40, 0x80, 41, 0, 0x00, 0x90, 42, 100, 0x60, 0x80, 42, 0);
        write(chords, 0x00, 0xFF, 0x2F, 0x00);
        ByteArrayOutputStream strums = new ByteArrayOutputStream();
        write(strums, 0x83, 0x60, 0x91, 65, 100, 0x60, 0x81, 65, 0, 0x86, 0x60, 0x91, 64, 100, 0x60, 0x81, 64, 0);
        write(strums, 0x00, 0xFF, 0x2F, 0x00);
        ByteArrayOutputStream strings = new ByteArrayOutputStream();
        write(strings, 0x81, 0x70, 0x92, 46, 100, 0x60, 0x82, 46, 0, 0x00, 0xFF, 0x2F, 0x00);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        write(header, 0, 1, 0, 3, 0x01, 0xE0);
        chunk(out, "MThd", header);
        chunk(out, "MTrk", chords);
        chunk(out, "MTrk", strums);
        chunk(out, "MTrk", strings);
        return new MidiFile(new ByteArrayInputStream(out.toByteArray()));
    }

    @Test
    public void emitsEachTracksItemsInMidiOrderThenCompletes() throws Exception {
        TestSubscriber<GameItem> subscriber = new TestSubscriber<>();

        SongPackLoader.instance.load(song(), 0L, subscriber, null);

        subscriber.awaitTerminalEvent(5, TimeUnit.SECONDS);
        subscriber.assertNoErrors();
        subscriber.assertCompleted();
        assertEquals(Arrays.<GameItem>asList(ValueItem.VALUE, ChordVariant.CHORD_0, GuitarString.NOTE_STRING_5,
                ChordType.CHORD_DOWN, ChordVariant.CHORD_1, ChordType.CHORD_UP), subscriber.getOnNextEvents());
    }

    @Test
    public void bundledAndDownloadedSongsHaveTheirOwnPaths() throws Exception {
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
