package com.dradario.guitar.di.factory;

import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.audio.AudioEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for the player backed by game.assets. It has the same type as
 * InternalMusicPlayerProvider, so it must be passed through the external parameter slot.
 */
public final class ExternalMusicPlayerProvider implements Factory<AudioEngine> {
    private final GuitarModule module;

    private final Provider<GuitarGame> gameProvider;

    private ExternalMusicPlayerProvider(GuitarModule module, Provider<GuitarGame> gameProvider) {
        assert module != null;
        this.module = module;
        assert gameProvider != null;
        this.gameProvider = gameProvider;
    }

    @Override
    public AudioEngine get() {
        return Preconditions.checkNotNull(
                GuitarModule.provideExternalMusicPlayer(gameProvider.get()), "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<AudioEngine> create(GuitarModule module, Provider<GuitarGame> gameProvider) {
        return new ExternalMusicPlayerProvider(module, gameProvider);
    }
}
