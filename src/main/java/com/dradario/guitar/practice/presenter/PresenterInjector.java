/*
 * Dagger members injector for SoloModeScreen. Each injectMembers call asks the Provider for a
 * PracticeView and stores it in the screen's controller field, which the click listeners in this
 * package read when clicked. A null screen throws NullPointerException; the provider's null check
 * is an assert, so it only runs when assertions are enabled.
 */
package com.dradario.guitar.practice.presenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PresenterInjector implements MembersInjector<SoloModeScreen> {
    private final Provider<PracticeView> presenterProvider;

    @Override
    public final void injectMembers(SoloModeScreen soloModeScreen) {
        if (soloModeScreen == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        soloModeScreen.controller = this.presenterProvider.get();
    }

    private PresenterInjector(Provider<PracticeView> provider) {
        assert provider != null;
        this.presenterProvider = provider;
    }

    public static MembersInjector<SoloModeScreen> create(Provider<PracticeView> provider) {
        return new PresenterInjector(provider);
    }
}
