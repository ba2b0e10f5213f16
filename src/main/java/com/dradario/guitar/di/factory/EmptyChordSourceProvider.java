/*
 * Yields the single-chord source. Each get() takes the game from its provider and builds a new
 * EmptyChordProvider around that game's chordsStore, so two calls return distinct objects.
 */
package com.dradario.guitar.di.factory;

import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chordprovider.ChordSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class EmptyChordSourceProvider implements Factory<ChordSource<Chord>> {
    private final GuitarModule module;

    private final Provider<GuitarGame> gameProvider;

    private EmptyChordSourceProvider(GuitarModule module, Provider<GuitarGame> gameProvider) {
        assert module != null;
        this.module = module;
        assert gameProvider != null;
        this.gameProvider = gameProvider;
    }

    @Override
    public ChordSource<Chord> get() {
        // gameProvider.get() is called anew each time. If it yields null, reading chordsStore
        // inside provideEmptyChordSource throws NullPointerException before checkNotNull is
        // reached.
        return Preconditions.checkNotNull(
                GuitarModule.provideEmptyChordSource(gameProvider.get()), "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<ChordSource<Chord>> create(GuitarModule module, Provider<GuitarGame> gameProvider) {
        return new EmptyChordSourceProvider(module, gameProvider);
    }
}
