/*
 * Interface that hands out the app's shared services: the database ConnectionProvider, a version
 * number, menu settings, the chord game controller, the more-apps launcher, native ads and in-app
 * billing. It also has an initialize() call and inherits BundleFactory.
 */
package com.dradario.guitar.storage;

import com.dradario.core.features.nativeads.NativeAdsResolver;
import com.dradario.core.prefs.BundleFactory;
import com.dradario.guitar.chordgame.presenter.ChordModeController;
import com.dradario.guitar.l.c.menu.MenuResolver;
import com.dradario.guitar.database2.ConnectionProvider;
import com.dradario.inapplibrary.InAppService;
import com.dradario.moreapps.MoreAppsLauncher;

public interface AppComponent extends BundleFactory {
    ConnectionProvider getConnectionProvider();
    int getVersion();
    MenuResolver getGameSettings();
    ChordModeController getChordGame();
    MoreAppsLauncher getMoreApps();
    NativeAdsResolver getNativeAds();
    InAppService getInAppBilling();
    void initialize();
}
