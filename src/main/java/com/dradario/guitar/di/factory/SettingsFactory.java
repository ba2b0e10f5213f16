/*
 * Supplies the game's SoundTarget. Each get fetches the GuitarGame from its provider and returns
 * its lifecycleListener field through GameModule.provideSettings.
 */
package com.dradario.guitar.di.factory;

import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.audio.SoundTarget;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingsFactory implements Factory<SoundTarget> {
  private final GameModule module;

  private final Provider<GuitarGame> gameProvider;

  @Override
  public final SoundTarget get() {
    // The field is read when get runs, so a listener that is still null at that point causes a
    // NullPointerException here.
    return Preconditions.checkNotNull(GameModule.provideSettings(gameProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private SettingsFactory(GameModule module, Provider<GuitarGame> gameProvider) {
    assert module != null;
    this.module = module;
    assert gameProvider != null;
    this.gameProvider = gameProvider;
  }

  public static Factory<SoundTarget> create(GameModule module, Provider<GuitarGame> gameProvider) {
    return new SettingsFactory(module, gameProvider);
  }
}
