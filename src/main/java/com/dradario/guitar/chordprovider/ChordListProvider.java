/*
 * Loads chord voicings from an SQL-backed repository into a list kept for the provider's lifetime,
 * so later load calls return that list without querying again. The repository's current voicings
 * are used, and its secondary voicings only when the current ones are null or empty.
 */
package com.dradario.guitar.chordprovider;

import java.util.ArrayList;
import java.util.List;

import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.repository.storage.SqlRepository;

public final class ChordListProvider implements ChordSource {
   private final List<Chord> chords;
   private final SqlRepository chordRepo;

   // Fills the cache once, falling back to the secondary voicings when there are no current ones.
   @Override
   public final Object load() {
      // Only an empty cache triggers a query, so if both queries yield an empty list the next call
      // queries the repository again.
      if(this.chords.isEmpty()) {
         List<Chord> target = this.chords;
         List<Chord> voicings = this.chordRepo.getCurrentVoicings();
         if(voicings == null || voicings.isEmpty()) {
            voicings = this.chordRepo.getSecondaryVoicings();
         }

         target.addAll(voicings);
      }

      // Returns the cached list itself, so every caller shares one mutable list.
      return this.chords;
   }

   public ChordListProvider(SqlRepository chordRepo) {
      this.chordRepo = chordRepo;
      this.chords = new ArrayList<>();
   }
}
