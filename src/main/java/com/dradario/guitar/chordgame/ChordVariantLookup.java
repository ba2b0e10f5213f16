/*
 * Builds the table from MIDI note to ChordVariant once for use through MappedLookup.find.
 */
package com.dradario.guitar.chordgame;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class ChordVariantLookup extends MappedLookup<Integer, ChordVariant> {
    public ChordVariantLookup() {
        super(buildMap());
    }

    // Maps each chord variant by its MIDI note
    private static Map<Integer, ChordVariant> buildMap() {
        ChordVariant[] values = ChordVariant.values();
        // The capacity is derived from the five constants and floored at 16, and the order follows
        // declaration.
        Map<Integer, ChordVariant> destination = new LinkedHashMap<>(RangesKt.coerceAtLeast(MapsKt.mapCapacity(values.length), 16));
        for (ChordVariant ChordVariant : values) {
            // Notes 41 to 45 are distinct, so every variant keeps its own entry.
            destination.put(ChordVariant.midiNoteOf(ChordVariant), ChordVariant);
        }

        return destination;
    }
}
