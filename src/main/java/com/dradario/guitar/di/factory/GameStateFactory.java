/*
 * Dagger factory for AppPreferences: each get() asks its provider for a GuitarGame and passes it
 * to the static GameModule.provideGameState, so the stored module instance takes no part in the
 * call.
 */
package com.dradario.guitar.di.factory;

import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.storage.AppPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GameStateFactory implements Factory<AppPreferences> {
  private final GameModule module;

  private final Provider<GuitarGame> gameProvider;

  @Override
  public final AppPreferences get() {
    // A null from provideGameState throws Dagger's NullPointerException with this message instead
    // of being injected.
    return Preconditions.checkNotNull(GameModule.provideGameState(gameProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private GameStateFactory(GameModule module, Provider<GuitarGame> gameProvider) {
    assert module != null;
    this.module = module;
    assert gameProvider != null;
    this.gameProvider = gameProvider;
  }

  public static Factory<AppPreferences> create(GameModule module, Provider<GuitarGame> gameProvider) {
    return new GameStateFactory(module, gameProvider);
  }
}
