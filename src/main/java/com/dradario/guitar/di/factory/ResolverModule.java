package com.dradario.guitar.di.factory;

import com.dradario.analytics.AnalyticsTracker;
import com.dradario.guitar.l.c.menu.MenuPresenter;
import com.dradario.guitar.l.c.menu.MenuPresenterImpl;
import com.dradario.guitar.l.c.menu.MenuResolver;
import com.dradario.guitar.l.c.menu.SettingsModelImpl;
import com.dradario.guitar.storage.AppPreferences;

/**
 * Module of the main menu's subcomponent: the menu resolver (MainScreenResolverFactory) and the
 * presenter over the settings.
 */
public final class ResolverModule {

    /**
     * Each call builds a new presenter over a new settings model.
     */
    public static MenuPresenter provideMenuPresenter(
            MenuResolver resolver,
            AppPreferences settings,
            AnalyticsTracker analyst
    ) {
        return new MenuPresenterImpl(new SettingsModelImpl(settings), resolver, analyst);
    }
}
