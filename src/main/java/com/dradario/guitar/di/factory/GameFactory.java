/*
 * Exposes the GuitarGame that GameModule was constructed with, so other factories can obtain it
 * through a Provider.
 */
package com.dradario.guitar.di.factory;

import com.dradario.guitar.GuitarGame;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GameFactory implements Factory<GuitarGame> {
  private final GameModule module;

  @Override
  public final GuitarGame get() {
    // Returns the same game object on every call. If the module was built with null, this throws a
    // NullPointerException.
    return Preconditions.checkNotNull(module.getGame(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private GameFactory(GameModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<GuitarGame> create(GameModule module) {
    return new GameFactory(module);
  }
}
