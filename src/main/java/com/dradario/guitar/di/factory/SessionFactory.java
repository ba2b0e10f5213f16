/*
 * Supplies a ChordsPresenter assembled from a ChordsModel, a SoundTarget and the analytics
 * tracker. Each get asks the three providers once, in that order, hands the values to
 * GuitarModule.provideChordsPresenter and refuses a null result. Nothing is built when the factory
 * is created; all the work happens in get.
 */
package com.dradario.guitar.di.factory;

import com.dradario.analytics.AnalyticsTracker;
import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.chordgame.presenter.ChordsModel;
import com.dradario.guitar.chordgame.presenter.ChordsPresenter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SessionFactory implements Factory<ChordsPresenter> {
  private final GuitarModule module;

  private final Provider<ChordsModel> sessionProvider;

  private final Provider<SoundTarget> settingsProvider;

  private final Provider<AnalyticsTracker> busProvider;

  @Override
  public final ChordsPresenter get() {
    // A null from provideChordsPresenter is reported as a NullPointerException with the message
    // shown.
    return Preconditions.checkNotNull(GuitarModule.provideChordsPresenter(sessionProvider.get(), settingsProvider.get(), busProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The null checks on the providers run only with assertions enabled; otherwise a null provider
   * fails at its first get.
   */
  private SessionFactory(GuitarModule module, Provider<ChordsModel> sessionProvider, Provider<SoundTarget> settingsProvider, Provider<AnalyticsTracker> busProvider) {
    assert module != null;
    this.module = module;
    assert sessionProvider != null;
    this.sessionProvider = sessionProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static Factory<ChordsPresenter> create(GuitarModule module, Provider<ChordsModel> sessionProvider, Provider<SoundTarget> settingsProvider, Provider<AnalyticsTracker> busProvider) {
    return new SessionFactory(module, sessionProvider, settingsProvider, busProvider);
  }
}
