package com.dradario.guitar.di.factory;

import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.repository.Repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory for the chord repository. get() reads game.chordsStore each time, so it returns
 * whatever instance the game holds then. A null field throws NullPointerException with the message
 * below.
 */
public final class ChordRepoProvider implements Factory<Repository<Chord>> {
    private final GuitarModule module;

    private final Provider<GuitarGame> gameProvider;

    private ChordRepoProvider(GuitarModule module, Provider<GuitarGame> gameProvider) {
        assert module != null;
        this.module = module;
        assert gameProvider != null;
        this.gameProvider = gameProvider;
    }

    @Override
    public Repository<Chord> get() {
        return Preconditions.checkNotNull(
                GuitarModule.provideChordRepo(gameProvider.get()), "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<Repository<Chord>> create(GuitarModule module, Provider<GuitarGame> gameProvider) {
        return new ChordRepoProvider(module, gameProvider);
    }
}
