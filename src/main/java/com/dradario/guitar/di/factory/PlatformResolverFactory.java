/*
 * Supplies the game's platform object typed as AppComponent. get fetches the GuitarGame from its
 * provider and lets GameModule.providePlatformResolver check and cast its platform2 field. The
 * check happens on each get, not when the factory is created, so a wrong platform type shows up
 * only when the value is first requested.
 */
package com.dradario.guitar.di.factory;

import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.storage.AppComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PlatformResolverFactory implements Factory<AppComponent> {
  private final GameModule module;

  private final Provider<GuitarGame> gameProvider;

  @Override
  public final AppComponent get() {
    // Throws IllegalArgumentException when the game's platform is null or not an AppComponent.
    // Otherwise it returns that same platform object, cast.
    return Preconditions.checkNotNull(GameModule.providePlatformResolver(gameProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private PlatformResolverFactory(GameModule module, Provider<GuitarGame> gameProvider) {
    assert module != null;
    this.module = module;
    assert gameProvider != null;
    this.gameProvider = gameProvider;
  }

  public static Factory<AppComponent> create(GameModule module, Provider<GuitarGame> gameProvider) {
    return new PlatformResolverFactory(module, gameProvider);
  }
}
