/*
 * Supplies the analytics tracker by returning whatever AnalystBuilder.getInstance gives, through
 * GameModule.provideBus. It needs no other dependency, so only the module is stored.
 */
package com.dradario.guitar.di.factory;

import com.dradario.analytics.AnalyticsTracker;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BusFactory implements Factory<AnalyticsTracker> {
  private final GameModule module;

  @Override
  public final AnalyticsTracker get() {
    return Preconditions.checkNotNull(GameModule.provideBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private BusFactory(GameModule module) {
    assert module != null;
    this.module = module;
  }

  public static Factory<AnalyticsTracker> create(GameModule module) {
    return new BusFactory(module);
  }
}
