/*
 * Dagger factory for the menu presenter: get() takes the settings, resolver and analytics from
 * their three providers and wires them into a MenuPresenterImpl, wrapping the settings in a
 * SettingsModelImpl first.
 */
package com.dradario.guitar.l.c.menu;

import com.dradario.analytics.AnalyticsTracker;
import com.dradario.guitar.storage.AppPreferences;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the MenuPresenter that MenuViewInjector puts into MainMenuScreen: a MenuPresenterImpl
 * over the settings in AppPreferences.
 */
public final class MenuPresenterFactory implements Factory<MenuPresenter> {
   private final Provider<AppPreferences> settingsProvider;
   private final Provider<MenuResolver> resolverProvider;
   private final Provider<AnalyticsTracker> analystProvider;

   @Override
   public MenuPresenter get() {
      // Nothing is cached: each call builds a new presenter and a new settings model and asks
      // every provider again.
      return new MenuPresenterImpl(new SettingsModelImpl(this.settingsProvider.get()), this.resolverProvider.get(), this.analystProvider.get());
   }

   private MenuPresenterFactory(Provider<AppPreferences> settingsProvider, Provider<MenuResolver> resolverProvider, Provider<AnalyticsTracker> analystProvider) {
      this.settingsProvider = settingsProvider;
      this.resolverProvider = resolverProvider;
      this.analystProvider = analystProvider;
   }

   /**
    * The only way to build one; the private constructor stores the providers without checking them
    * for null.
    */
   public static Factory<MenuPresenter> create(Provider<AppPreferences> settingsProvider, Provider<MenuResolver> resolverProvider, Provider<AnalyticsTracker> analystProvider) {
      return new MenuPresenterFactory(settingsProvider, resolverProvider, analystProvider);
   }
}
