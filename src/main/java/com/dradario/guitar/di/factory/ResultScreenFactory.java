/*
 * Supplies a ResultView built from a LessonRepository, the analytics tracker and the AppConfig.
 * Each get asks the three providers in that order, passes the values to
 * GuitarModule.provideResultView and rejects a null result.
 */
package com.dradario.guitar.di.factory;

import com.dradario.analytics.AnalyticsTracker;
import com.dradario.core.prefs.AppConfig;
import com.dradario.guitar.chordgame.tutorial.LessonRepository;
import com.dradario.guitar.chordgame.tutorial.ResultView;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ResultScreenFactory implements Factory<ResultView> {
  private final GuitarModule module;

  private final Provider<LessonRepository> screenProvider;

  private final Provider<AnalyticsTracker> busProvider;

  private final Provider<AppConfig> coreProvider;

  @Override
  public final ResultView get() {
    // A null from provideResultView becomes a NullPointerException with the message shown, so
    // callers never receive null.
    return Preconditions.checkNotNull(GuitarModule.provideResultView(screenProvider.get(), busProvider.get(), coreProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Stores the providers without calling them; no dependency is requested until get runs.
   */
  private ResultScreenFactory(GuitarModule module, Provider<LessonRepository> screenProvider, Provider<AnalyticsTracker> busProvider, Provider<AppConfig> coreProvider) {
    assert module != null;
    this.module = module;
    assert screenProvider != null;
    this.screenProvider = screenProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert coreProvider != null;
    this.coreProvider = coreProvider;
  }

  public static Factory<ResultView> create(GuitarModule module, Provider<LessonRepository> screenProvider, Provider<AnalyticsTracker> busProvider, Provider<AppConfig> coreProvider) {
    return new ResultScreenFactory(module, screenProvider, busProvider, coreProvider);
  }
}
