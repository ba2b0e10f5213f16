/*
 * Supplies the chord-list source. On every get() it reads a GuitarGame from its provider and
 * passes it to GuitarModule.provideChordsSource, which wraps that game's chordsStore in a new
 * ChordListProvider.
 */
package com.dradario.guitar.di.factory;

import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chordprovider.ChordSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import java.util.List;

public final class ChordsSourceProvider implements Factory<ChordSource<List<Chord>>> {
    private final GuitarModule module;

    private final Provider<GuitarGame> gameProvider;

    private ChordsSourceProvider(GuitarModule module, Provider<GuitarGame> gameProvider) {
        assert module != null;
        this.module = module;
        assert gameProvider != null;
        this.gameProvider = gameProvider;
    }

    @Override
    public ChordSource<List<Chord>> get() {
        // The shown module method returns a newly built object, so checkNotNull does not fire
        // here. It still enforces the non-null contract with a NullPointerException carrying this
        // message.
        return Preconditions.checkNotNull(
                GuitarModule.provideChordsSource(gameProvider.get()), "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<ChordSource<List<Chord>>> create(GuitarModule module, Provider<GuitarGame> gameProvider) {
        return new ChordsSourceProvider(module, gameProvider);
    }
}
