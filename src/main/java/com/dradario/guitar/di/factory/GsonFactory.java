/*
 * Supplies Gson to the injector. GameModule.provideGson constructs a new Gson each time, so every
 * get call returns a fresh instance rather than a shared one.
 */
package com.dradario.guitar.di.factory;

import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final GameModule module;

  @Override
  public final Gson get() {
    return Preconditions.checkNotNull(GameModule.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private GsonFactory(GameModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<Gson> create(GameModule module) {
    return new GsonFactory(module);
  }
}
