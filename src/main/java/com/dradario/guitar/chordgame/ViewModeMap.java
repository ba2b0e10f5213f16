package com.dradario.guitar.chordgame;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;

public final class ViewModeMap extends MappedLookup<Integer, GuitarString> {
   private ViewModeMap() {
      super(buildMap());
   }

   // The argument only tells this public constructor apart from the private one.
   public ViewModeMap(byte marker) {
      this();
   }

   // Keys every GuitarString by its MIDI note, keeping declaration order.
   private static Map buildMap() {
      GuitarString[] values = GuitarString.values();
      // Sized so every constant fits without rehashing, and never below 16 buckets.
      int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(values.length), 16);
      Map map = (Map)new LinkedHashMap(capacity);

      for(int index = 0; index < values.length; ++index) {
         GuitarString value = values[index];
         Integer midiNote = GuitarString.midiNoteOf(value);
         // Strings sharing a MIDI note share one key: the later constant replaces the value, but
         // the key keeps its first position.
         map.put(midiNote, value);
      }

      return map;
   }
}
