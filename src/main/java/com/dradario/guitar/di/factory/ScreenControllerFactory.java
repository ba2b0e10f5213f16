/*
 * Supplies a Repository of StrummingPlayer objects. Each get takes the current GuitarGame from its
 * provider and passes it to GuitarModule.provideStrummingRepo. A null result is rejected with a
 * NullPointerException.
 */
package com.dradario.guitar.di.factory;

import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.repository.Repository;
import com.dradario.guitar.strumming.StrummingPlayer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScreenControllerFactory implements Factory<Repository<StrummingPlayer>> {
  private final GuitarModule module;

  private final Provider<GuitarGame> gameProvider;

  @Override
  public final Repository<StrummingPlayer> get() {
    return Preconditions.checkNotNull(GuitarModule.provideStrummingRepo(gameProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Only the module and the game provider are kept; the game is not fetched until get is called.
   */
  private ScreenControllerFactory(GuitarModule module, Provider<GuitarGame> gameProvider) {
    assert module != null;
    this.module = module;
    assert gameProvider != null;
    this.gameProvider = gameProvider;
  }

  public static Factory<Repository<StrummingPlayer>> create(GuitarModule module, Provider<GuitarGame> gameProvider) {
    return new ScreenControllerFactory(module, gameProvider);
  }
}
