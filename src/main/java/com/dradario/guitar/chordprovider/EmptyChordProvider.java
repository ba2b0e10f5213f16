/*
 * Supplies the repository's empty chord voicing on each load call, asking the repository every
 * time rather than caching the result. The constructor argument and the returned chord are both
 * checked through Kotlin intrinsics, which throw an exception on null.
 */
package com.dradario.guitar.chordprovider;

import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.repository.storage.SqlRepository;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyChordProvider implements ChordSource {
   private final SqlRepository chordRepo;

   @Override
   public final Object load() {
      Chord emptyChord = this.chordRepo.getEmptyVoicing();
      Intrinsics.checkExpressionValueIsNotNull(emptyChord, "chordRepo.emptyChord");
      return emptyChord;
   }

   public EmptyChordProvider(SqlRepository chordRepo) {
      Intrinsics.checkParameterIsNotNull(chordRepo, "chordRepo");
      this.chordRepo = chordRepo;
   }
}
