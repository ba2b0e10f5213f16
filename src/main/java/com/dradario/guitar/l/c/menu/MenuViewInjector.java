/*
 * Dagger members injector for MainMenuScreen. injectMembers fills the screen's resolver, presenter
 * and bundleResolver fields from their providers, calling get() on each provider once per
 * injection.
 */
package com.dradario.guitar.l.c.menu;

import com.dradario.bundle.BundlePurchaseController;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MenuViewInjector implements MembersInjector<MainMenuScreen> {
   private final Provider<MenuResolver> resolverProvider;
   private final Provider<MenuPresenter> presenterProvider;
   private final Provider<BundlePurchaseController> bundleResolverProvider;

   @Override
   public void injectMembers(MainMenuScreen screen) {
      // A null screen fails here with a message rather than at the first field assignment.
      if(screen == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
        // The Provider results are cast to the field types and assigned directly.
        screen.resolver = (MenuResolver)this.resolverProvider.get();
        screen.presenter = (MenuPresenter)this.presenterProvider.get();
        screen.bundleResolver = (BundlePurchaseController)this.bundleResolverProvider.get();
      }
   }

   /**
    * The null asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    * stored and throws NullPointerException later in injectMembers().
    */
   private MenuViewInjector(Provider<MenuResolver> resolverProvider, Provider<MenuPresenter> presenterProvider, Provider<BundlePurchaseController> bundleResolverProvider) {
      assert resolverProvider != null;

      this.resolverProvider = resolverProvider;
      assert presenterProvider != null;

      this.presenterProvider = presenterProvider;
      assert bundleResolverProvider != null;

      this.bundleResolverProvider = bundleResolverProvider;
   }

   public static MembersInjector<MainMenuScreen> create(Provider<MenuResolver> resolverProvider, Provider<MenuPresenter> presenterProvider, Provider<BundlePurchaseController> bundleResolverProvider) {
      return new MenuViewInjector(resolverProvider, presenterProvider, bundleResolverProvider);
   }
}
