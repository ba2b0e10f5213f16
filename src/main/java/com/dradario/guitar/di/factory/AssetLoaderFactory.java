/*
 * Supplies a BundlePurchaseController to the injector. create stores one module and four
 * providers, and nothing is built until get runs. Each get call asks every provider for its
 * current value and hands the four values to GameModule.provideAssetLoader, which builds a new
 * controller from them. The result is checked for null before it is returned.
 */
package com.dradario.guitar.di.factory;

import com.badlogic.gdx.assets.AssetManager;
import com.dradario.analytics.AnalyticsTracker;
import com.dradario.bundle.BundlePurchaseController;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.storage.AppComponent;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class AssetLoaderFactory implements Factory<BundlePurchaseController> {
  private final GameModule module;

  private final Provider<AppComponent> platformResolverProvider;

  private final Provider<AppPreferences> resourceProvider;

  private final Provider<AnalyticsTracker> busProvider;

  private final Provider<AssetManager> assetManagerProvider;

  @Override
  public final BundlePurchaseController get() {
    // Java evaluates the arguments left to right, so the providers are asked once each per call:
    // platform first, then preferences, tracker and asset manager. A null from provideAssetLoader
    // becomes a NullPointerException carrying the message shown.
    return Preconditions.checkNotNull(GameModule.provideAssetLoader(platformResolverProvider.get(), resourceProvider.get(), busProvider.get(), assetManagerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The asserts run only when the JVM has assertions enabled. Without them, a null provider is
   * stored here and fails later, inside get.
   */
  private AssetLoaderFactory(GameModule module, Provider<AppComponent> platformResolverProvider, Provider<AppPreferences> resourceProvider, Provider<AnalyticsTracker> busProvider, Provider<AssetManager> assetManagerProvider) {
    assert module != null;
    this.module = module;
    assert platformResolverProvider != null;
    this.platformResolverProvider = platformResolverProvider;
    assert resourceProvider != null;
    this.resourceProvider = resourceProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
    assert assetManagerProvider != null;
    this.assetManagerProvider = assetManagerProvider;
  }

  public static Factory<BundlePurchaseController> create(GameModule module, Provider<AppComponent> platformResolverProvider, Provider<AppPreferences> resourceProvider, Provider<AnalyticsTracker> busProvider, Provider<AssetManager> assetManagerProvider) {
    return new AssetLoaderFactory(module, platformResolverProvider, resourceProvider, busProvider, assetManagerProvider);
  }
}
