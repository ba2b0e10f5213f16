/*
 * Tests MidiFile's reading of Standard MIDI Files built byte by byte in memory, and of one asset
 * file. bytes, chunk and file assemble a header chunk and track chunks. describe turns each event
 * into a short string, so a whole track compares as one list, in the order the track returns its
 * events. The tests cover delta times, running status, events that are read past, tempo and time
 * signature, the order of events at one tick, and the IOException thrown for input that is not a
 * valid file.
 */
package com.ralvarex.lib;

import com.ralvarex.lib.event.MidiEvent;
import com.ralvarex.lib.event.NoteOff;
import com.ralvarex.lib.event.NoteOn;
import com.ralvarex.lib.event.meta.Tempo;
import com.ralvarex.lib.event.meta.TimeSignature;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class MidiFileTest {

    /**
     * Keeps the low eight bits of each int, so values such as 0x91 or 200 fit in a byte even
     * though Java bytes are signed.
     */
    public static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    public static byte[] chunk(String id, byte[] body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(id.getBytes());
        // Writes a big-endian four-byte length: each byte cast keeps the low 8 bits of its shift,
        // so a 300-byte body gives 0, 0, 1, 44.
        out.writeBytes(bytes(body.length >>> 24, body.length >>> 16, body.length >>> 8, body.length));
        out.writeBytes(body);
        return out.toByteArray();
    }

    /** A format-1 file with the given ticks per quarter and MTrk bodies. */
    public static byte[] file(int resolution, byte[]... tracks) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Header body: format 1, then the track count in two bytes with a high byte of 0, then the
        // division big-endian, so 480 gives 0x01, 0xE0.
        out.writeBytes(chunk("MThd", bytes(0, 1, 0, tracks.length, resolution >> 8, resolution)));
        for (byte[] track : tracks) {
            out.writeBytes(chunk("MTrk", track));
        }
        return out.toByteArray();
    }

    private static String describe(MidiEvent event) {
        if (event instanceof NoteOn) {
            NoteOn note = (NoteOn) event;
            return "on " + note.getNoteValue() + "@" + note.getTick() + " v" + note.getVelocity() + " ch" + note.getChannel();
        }
        if (event instanceof NoteOff) {
            return "off " + ((NoteOff) event).getNoteValue() + "@" + event.getTick();
        }
        if (event instanceof Tempo) {
            return "tempo " + ((Tempo) event).getMpqn() + "@" + event.getTick();
        }
        if (event instanceof TimeSignature) {
            TimeSignature ts = (TimeSignature) event;
            return "time " + ts.getNumerator() + "/" + ts.getDenominator() + " m" + ts.getMeter() + "@" + event.getTick();
        }
        return event.toString();
    }

    private static List<String> describe(MidiTrack track) {
        List<String> out = new ArrayList<>();
        for (MidiEvent event : track.getEvents()) {
            out.add(describe(event));
        }
        return out;
    }

    @Test
    public void readsNotesInOrderWithRunningStatusDeltasAndSkippedEvents() throws IOException {
        // Delta times are variable-length: 0x83 0x60 is 3 × 128 + 0x60 = 480, and 0x81 0x70 is 128
        // + 112 = 240, so the last note lands at 480 + 240 = 720.
        byte[] track = bytes(
                0x00, 0x91, 60, 100,            // note on ch1
                0x00, 64, 90,                   // running status: a second note at the same tick
                0x00, 0xF0, 0x02, 0x7E, 0xF7,   // sysex, cancels running status
                0x00, 0xFF, 0x03, 0x02, 'H', 'i', // track name, read past
                0x83, 0x60, 0x81, 60, 0x40,     // delta 480 (two bytes): note off
                0x00, 0x91, 64, 0x00,           // note on velocity 0 = note off
                0x00, 0xB1, 7, 100,             // control change, read past
                0x00, 0xC1, 5,                  // program change: one data byte
                0x81, 0x70, 0x91, 67, 80,       // delta 240
                0x00, 0xFF, 0x2F, 0x00);
        MidiFile midi = new MidiFile(new ByteArrayInputStream(file(480, track)));

        assertEquals(480, midi.getResolution());
        assertEquals(1, midi.getTracks().size());
        // The velocity-0 note-on is expected as a note-off, and the sysex, name, control and
        // program events are absent from the list, yet their bytes must be consumed for the later
        // ticks to line up.
        assertEquals(List.of("on 60@0 v100 ch1", "on 64@0 v90 ch1", "off 60@480", "off 64@480", "on 67@720 v80 ch1"),
                describe(midi.getTracks().get(0)));
        NoteOn last = (NoteOn) midi.getTracks().get(0).getEvents().last();
        // getDelta keeps the gap from the previous event, 240, while getTick is the running total,
        // 720.
        assertEquals(240L, last.getDelta());
    }

    @Test
    public void readsTempoChangesAndTimeSignature() throws IOException {
        // The time signature's second byte is a power of two, 2^2 = 4, which gives 3/4. Tempo is
        // microseconds per quarter note, so bpm = 60,000,000 / 250,000 = 240. The delta 0x87 0x40
        // is 7 × 128 + 64 = 960.
        byte[] track = bytes(
                0x00, 0xFF, 0x58, 0x04, 3, 2, 24, 8,
                0x00, 0xFF, 0x51, 0x03, 0x07, 0xA1, 0x20,   // 500000: 120 bpm
                0x87, 0x40, 0xFF, 0x51, 0x03, 0x03, 0xD0, 0x90, // at 960: 250000, 240 bpm
                0x00, 0xFF, 0x2F, 0x00);
        MidiFile midi = new MidiFile(new ByteArrayInputStream(file(480, track)));

        assertEquals(List.of("time 3/4 m24@0", "tempo 500000@0", "tempo 250000@960"), describe(midi.getTracks().get(0)));
        Tempo change = (Tempo) midi.getTracks().get(0).getEvents().last();
        assertEquals(240f, change.getBpm(), 0.001f);
    }

    @Test
    public void readsALessonFile() throws IOException {
        // The relative path resolves against the working directory.
        MidiFile midi = new MidiFile(new File("src/main/assets/sfx/solo_game/solo_scale.mid"));

        assertEquals(7, midi.getTracks().size());
        List<String> notes = new ArrayList<>();
        for (MidiTrack track : midi.getTracks()) {
            for (MidiEvent event : track.getEvents()) {
                if (event instanceof NoteOn) {
                    notes.add(((NoteOn) event).getNoteValue() + "@" + event.getTick());
                }
            }
        }
        // Sorts by the tick after the @; List.sort is stable, so notes at the same tick keep their
        // track order.
        notes.sort((a, b) -> Integer.parseInt(a.split("@")[1]) - Integer.parseInt(b.split("@")[1]));
        assertEquals(List.of("48@0", "50@480", "52@960", "53@1440", "55@1920", "57@2400", "59@2880", "60@3360"), notes);
    }

    @Test
    public void eventsOfOneTickOrderByKindAndContentAndAlikeOnesCompareEqual() throws IOException {
        // Written in an order the reader must not keep: 64 before 60 at tick 0, and at 480 the
        // note-on first, then the offs for 64 and 60, and the tempo last.
        byte[] track = bytes(
                0x00, 0x90, 64, 100, 0x00, 60, 100,     // two notes at tick 0, the higher first
                0x83, 0x60, 0x90, 62, 100,              // at 480: a note-on before the note-offs
                0x00, 0x80, 64, 0, 0x00, 60, 0,
                0x00, 0xFF, 0x51, 0x03, 0x07, 0xA1, 0x20,
                0x00, 0xFF, 0x2F, 0x00);
        MidiTrack read = new MidiFile(new ByteArrayInputStream(file(480, track))).getTracks().get(0);

        // At one tick the expected order is tempo, then note-offs, then note-ons, with notes of
        // the same kind in ascending value.
        assertEquals(List.of("on 60@0 v100 ch0", "on 64@0 v100 ch0", "tempo 500000@480", "off 60@480", "off 64@480",
                "on 62@480 v100 ch0"), describe(read));
        NoteOn first = (NoteOn) read.getEvents().first();
        // A NoteOn built from the same values compares equal; changing only the last argument from
        // 100 to 90 makes it unequal.
        assertEquals(0, first.compareTo(new NoteOn(0L, 0L, 0, 60, 100)));
        assertTrue(first.compareTo(new NoteOn(0L, 0L, 0, 60, 90)) != 0);
    }

    @Test
    public void rejectsWhatIsNoStandardMidiFile() {
        byte[][] broken = {
                "RIFF....".getBytes(),
                file(480, bytes(0x00, 60, 100)),                // a data byte before any status
                file(480, bytes(0x00, 0x90, 60)),               // the track ends inside an event
                file(0x8000 | 25 << 8 | 40, bytes(0x00, 0xFF, 0x2F, 0x00)), // SMPTE division
        };
        for (byte[] data : broken) {
            // fail throws an AssertionError, which this catch does not take, so a file read
            // without error ends the test as a failure.
            try {
                new MidiFile(new ByteArrayInputStream(data));
                fail("read " + data.length + " bytes without error");
            } catch (IOException expected) {
                // Each rejection must carry a message, not just the exception type.
                assertTrue(expected.getMessage() != null);
            }
        }
    }
}
