/*
 * Supplies an audio engine from the current GuitarGame on every get(), via
 * GuitarModule.provideInternalMusicPlayer, which builds a new MusicPlayer over the game's
 * assetManager. Its result type equals that of the external player factory, so consumers tell the
 * two apart only by parameter position.
 */
package com.dradario.guitar.di.factory;

import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.audio.AudioEngine;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InternalMusicPlayerProvider implements Factory<AudioEngine> {
    private final GuitarModule module;

    private final Provider<GuitarGame> gameProvider;

    private InternalMusicPlayerProvider(GuitarModule module, Provider<GuitarGame> gameProvider) {
        assert module != null;
        this.module = module;
        assert gameProvider != null;
        this.gameProvider = gameProvider;
    }

    @Override
    public AudioEngine get() {
        return Preconditions.checkNotNull(
                GuitarModule.provideInternalMusicPlayer(gameProvider.get()), "Cannot return null from a non-@Nullable @Provides method"
        );
    }

    public static Factory<AudioEngine> create(GuitarModule module, Provider<GuitarGame> gameProvider) {
        return new InternalMusicPlayerProvider(module, gameProvider);
    }
}
