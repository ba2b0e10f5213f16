/*
 * Hands the injector the AssetManager held by the game. get fetches the current GuitarGame from
 * its provider and passes it to GameModule.provideAssetManager, which reads the game's
 * assetManager field.
 */
package com.dradario.guitar.di.factory;

import com.badlogic.gdx.assets.AssetManager;
import com.dradario.guitar.GuitarGame;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AssetManagerFactory implements Factory<AssetManager> {
  private final GameModule module;

  private final Provider<GuitarGame> gameProvider;

  @Override
  public final AssetManager get() {
    // The field is read on every call, so a null there surfaces as a NullPointerException here
    // rather than when the factory is created.
    return Preconditions.checkNotNull(GameModule.provideAssetManager(gameProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private AssetManagerFactory(GameModule module, Provider<GuitarGame> gameProvider) {
    assert module != null;
    this.module = module;
    assert gameProvider != null;
    this.gameProvider = gameProvider;
  }

  public static Factory<AssetManager> create(GameModule module, Provider<GuitarGame> gameProvider) {
    return new AssetManagerFactory(module, gameProvider);
  }
}
