/*
 * Dagger members injector that fills the chooser field of a ChooseGuitarScreen from a provider of
 * BundlePurchaseController. Instances come only from the static create factory. injectMembers
 * calls provider.get() each time, so every injection takes whatever the provider returns then, and
 * a null screen is rejected with NullPointerException.
 */
package com.dradario.guitar.screen2;

import com.dradario.bundle.BundlePurchaseController;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ProviderFieldInjector implements MembersInjector<ChooseGuitarScreen>
{
    private final Provider<BundlePurchaseController> provider;

    @Override
    public final void injectMembers(ChooseGuitarScreen localChooseGuitarScreen)
    {
        if (localChooseGuitarScreen == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        localChooseGuitarScreen.chooser = provider.get();
    }

    private ProviderFieldInjector(Provider<BundlePurchaseController> paramProvider)
    {
        assert (paramProvider != null);
        provider = paramProvider;
    }

    public static MembersInjector<ChooseGuitarScreen> create(Provider<BundlePurchaseController> paramProvider)
    {
        return new ProviderFieldInjector(paramProvider);
    }
}
