/*
 * Builds a table from MIDI note to ChordType once and serves it through MappedLookup.find.
 */
package com.dradario.guitar.chordgame;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class ChordTypeLookup extends MappedLookup<Integer, ChordType> {
    public ChordTypeLookup() {
        super(buildMap());
    }

    // Maps each chord type by its MIDI note
    private static Map<Integer, ChordType> buildMap() {
        ChordType[] values = ChordType.values();
        // The capacity is derived from the number of constants and floored at 16. The linked map
        // keeps declaration order.
        Map<Integer, ChordType> destination = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(values.length), 16));
        for (ChordType ChordType : values) {
            // The three notes differ, so no entry overwrites another.
            destination.put(ChordType.midiNoteOf(ChordType), ChordType);
        }

        return destination;
    }
}
