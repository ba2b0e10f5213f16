/*
 * Supplies the app's AppConfig. Each get takes the GuitarGame from its provider, returns
 * game.getConfig() through GameModule.provideCore and refuses a null result.
 */
package com.dradario.guitar.di.factory;

import com.dradario.core.prefs.AppConfig;
import com.dradario.guitar.GuitarGame;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class CoreFactory implements Factory<AppConfig> {
  private final GameModule module;

  private final Provider<GuitarGame> gameProvider;

  @Override
  public final AppConfig get() {
    // A null game from the provider fails with a NullPointerException inside provideCore, before
    // the null check here is reached.
    return Preconditions.checkNotNull(GameModule.provideCore(gameProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private CoreFactory(GameModule module, Provider<GuitarGame> gameProvider) {
    assert module != null;
    this.module = module;
    assert gameProvider != null;
    this.gameProvider = gameProvider;
  }

  public static Factory<AppConfig> create(GameModule module, Provider<GuitarGame> gameProvider) {
    return new CoreFactory(module, gameProvider);
  }
}
