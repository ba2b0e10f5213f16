package com.dradario.guitar.l.c.menu;

import com.dradario.bundle.BundlePurchaseController;

/**
 * Fills the resolver, presenter and bundleResolver fields of MainMenuScreen from their providers.
 * create is the only way to build one.
 */
public final class MenuViewInjector implements a.a_2<MainMenuScreen> {
   private final javax.a.a_2<MenuResolver> resolverProvider;
   private final javax.a.a_2<MenuPresenter> presenterProvider;
   private final javax.a.a_2<BundlePurchaseController> bundleResolverProvider;

   @Override
   public void a(MainMenuScreen screen) {
      // A null screen throws NullPointerException instead of being skipped.
      if(screen == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      } else {
        screen.resolver = (MenuResolver)this.resolverProvider.a();
        screen.presenter = (MenuPresenter)this.presenterProvider.a();
        screen.bundleResolver = (BundlePurchaseController)this.bundleResolverProvider.a();
      }
   }

   /**
    * The null asserts run only when the JVM has assertions enabled. Otherwise a null provider is
    * stored and throws NullPointerException later in a().
    */
   private MenuViewInjector(javax.a.a_2<MenuResolver> resolverProvider, javax.a.a_2<MenuPresenter> presenterProvider, javax.a.a_2<BundlePurchaseController> bundleResolverProvider) {
      assert resolverProvider != null;

      this.resolverProvider = resolverProvider;
      assert presenterProvider != null;

      this.presenterProvider = presenterProvider;
      assert bundleResolverProvider != null;

      this.bundleResolverProvider = bundleResolverProvider;
   }

   public static a.a_2<MainMenuScreen> create(javax.a.a_2<MenuResolver> resolverProvider, javax.a.a_2<MenuPresenter> presenterProvider, javax.a.a_2<BundlePurchaseController> bundleResolverProvider) {
      return new MenuViewInjector(resolverProvider, presenterProvider, bundleResolverProvider);
   }
}
