/*
 * Builds a LessonRepository for the injector from five dependencies: a ChordModeSongDao, a
 * ChordSource of chord lists, a chord repository, a StrummingPlayer repository and the app
 * preferences. create stores these providers together with the module. Each get call pulls one
 * value from each provider and passes them, in that order, to
 * GuitarModule.provideLessonRepository. The result is checked for null before it is returned.
 */
package com.dradario.guitar.di.factory;

import com.dradario.guitar.chordgame.tutorial.LessonRepository;
import com.dradario.guitar.chordprovider.ChordSource;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.database2.ChordModeSongDao;
import com.dradario.guitar.repository.Repository;
import com.dradario.guitar.strumming.StrummingPlayer;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import java.util.List;
import javax.inject.Provider;

public final class GameScreenFactory implements Factory<LessonRepository> {
  private final GuitarModule module;

  private final Provider<ChordModeSongDao> loaderProvider;

  private final Provider<ChordSource<List<Chord>>> songsProvider;

  private final Provider<Repository<Chord>> trackProvider;

  private final Provider<Repository<StrummingPlayer>> scoreProvider;

  private final Provider<AppPreferences> resourceProvider;

  @Override
  public final LessonRepository get() {
    // Java evaluates the arguments left to right, so the DAO is obtained first and the preferences
    // last, once each per call. A null from the provider method becomes a NullPointerException
    // with the message shown.
    return Preconditions.checkNotNull(GuitarModule.provideLessonRepository(loaderProvider.get(), songsProvider.get(), trackProvider.get(), scoreProvider.get(), resourceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The asserts guard against null providers only when assertions are enabled. Otherwise a null
   * provider is stored here and fails when get calls it.
   */
  private GameScreenFactory(GuitarModule module, Provider<ChordModeSongDao> loaderProvider, Provider<ChordSource<List<Chord>>> songsProvider, Provider<Repository<Chord>> trackProvider, Provider<Repository<StrummingPlayer>> scoreProvider, Provider<AppPreferences> resourceProvider) {
    assert module != null;
    this.module = module;
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
    assert songsProvider != null;
    this.songsProvider = songsProvider;
    assert trackProvider != null;
    this.trackProvider = trackProvider;
    assert scoreProvider != null;
    this.scoreProvider = scoreProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
  }

  public static Factory<LessonRepository> create(GuitarModule module, Provider<ChordModeSongDao> loaderProvider, Provider<ChordSource<List<Chord>>> songsProvider, Provider<Repository<Chord>> trackProvider, Provider<Repository<StrummingPlayer>> scoreProvider, Provider<AppPreferences> resourceProvider) {
    return new GameScreenFactory(module, loaderProvider, songsProvider, trackProvider, scoreProvider, resourceProvider);
  }
}
