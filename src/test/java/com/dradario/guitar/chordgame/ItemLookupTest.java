/*
 * Checks the note lookups of ChordVariant, ChordType and GuitarString. Notes 41 to 45 give chord
 * variants 0 to 4 and note 46 gives none, while note 65 resolves in both ChordType and
 * GuitarString, each in its own table.
 */
package com.dradario.guitar.chordgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Each song track's MIDI notes name the chord-game items: deck chords, strum arrows, strings. */
public class ItemLookupTest {

    @Test
    public void chordNotesPickTheSongsChordsInOrder() {
        for (int i = 0; i < 5; i++) {
            assertEquals(i, ChordVariant.lookup.find(41 + i).getIndex());
        }
        assertNull(ChordVariant.lookup.find(46));
    }

    @Test
    public void aNoteSharedByTwoTracksNamesOneItemInEach() {
        assertEquals(ChordType.CHORD_DOWN, ChordType.lookup.find(65));
        assertEquals(GuitarString.NOTE_STRING_0, GuitarString.lookup.find(65));
        // Note 46 has no chord variant but names a string, the one with index 5.
        assertEquals(5, GuitarString.lookup.find(46).getStringIndex());
        // Notes 63 and 64 fall into gaps, so each lookup returns null for them.
        assertNull(ChordType.lookup.find(63));
        assertNull(GuitarString.lookup.find(64));
    }
}
