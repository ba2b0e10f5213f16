/*
 * Dagger members injector for ChordsGameView. create wraps three providers, and injectMembers
 * pulls one value from each and writes it into the view's fields. The ChordsPresenter provider
 * fills settings, the GamePresenter provider fills clock and the BundlePurchaseController provider
 * fills gameEngine, so match providers by type, not by parameter name.
 */
package com.dradario.guitar.chordgame.presenter;

import javax.inject.Provider;

import com.dradario.bundle.BundlePurchaseController;

import dagger.MembersInjector;

public final class ChordsPresenterInjector implements MembersInjector<ChordsGameView> {
    private final Provider<BundlePurchaseController> analyticsProvider;
    private final Provider<ChordsPresenter> presenterProvider;
    private final Provider<GamePresenter> sourceProvider;

    /**
     * Null providers are rejected here only when Java assertions are enabled.
     */
    private ChordsPresenterInjector(Provider<ChordsPresenter> settingsProvider, Provider<GamePresenter> analyticsProvider, Provider<BundlePurchaseController> gameEngineProvider) {
        assert settingsProvider != null;
        this.presenterProvider = settingsProvider;
        assert analyticsProvider != null;
        this.sourceProvider = analyticsProvider;
        assert gameEngineProvider != null;
        this.analyticsProvider = gameEngineProvider;
    }

    @Override
    public final void injectMembers(ChordsGameView instance) {
        // A null view fails with NullPointerException before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.settings = this.presenterProvider.get();
            instance.clock = this.sourceProvider.get();
            instance.gameEngine = this.analyticsProvider.get();
        }
    }

    public static MembersInjector<ChordsGameView> create(Provider<ChordsPresenter> settingsProvider, Provider<GamePresenter> analyticsProvider, Provider<BundlePurchaseController> gameEngineProvider) {
        return new ChordsPresenterInjector(settingsProvider, analyticsProvider, gameEngineProvider);
    }
}
