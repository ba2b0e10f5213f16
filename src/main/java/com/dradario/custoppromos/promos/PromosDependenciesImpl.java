/*
 * Builds the promos module's services once, in the constructor, from a parent dependencies
 * provider, and hands back the same instances on every call. The package filter reports whether a
 * package is present by asking the provider's package resolver.
 */
package com.dradario.custoppromos.promos;

import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.PackageResolver;
import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.promos.cache.PicassoPrecacheImpl;
import com.dradario.custoppromos.promos.cache.Precache;
import com.dradario.custoppromos.promos.config.SimpleCrossPromoConfig;
import com.dradario.custoppromos.promos.counter.PreferencesCounterFactory;

public class PromosDependenciesImpl implements PromosDependencies {
	private final static String TAG = "PromosDependenciesImpl";

	private DependenciesProvider mMain;
	private CounterFactory mFactory;
	private SimpleCrossPromoConfig.PackageFilter mPackageFilter;
	private Precache mPrecache;

	public PromosDependenciesImpl(DependenciesProvider main) {
		mMain = main;
		// Each service is created eagerly here, so the provider's context, logger and package
		// resolver must be available when this object is built.
		mFactory = new PreferencesCounterFactory(mMain.getContext());
		mPrecache = new PicassoPrecacheImpl(main.getContext(), main.getLogger());
		mPackageFilter = createPackageFilter(mMain.getPackageResolver());
		mMain.getLogger().d(TAG, "created");
	}

	private static SimpleCrossPromoConfig.PackageFilter createPackageFilter(final PackageResolver resolver) {
		return new SimpleCrossPromoConfig.PackageFilter() {
			@Override
			public boolean call(String str) {
				return resolver.isPackagePresent(str);
			}
		};
	}

	@Override
	public CounterFactory getCounterFactory() {
		return mFactory;
	}

	@Override
	public SimpleCrossPromoConfig.PackageFilter getPackageFilter() {
		return mPackageFilter;
	}

	@Override
	public Precache getPrecache() {
		return mPrecache;
	}

	/**
	 * Returns the same factory instance as getCounterFactory.
	 */
	public CounterFactory counterFactory() {
		return mFactory;
	}

	@Override
	public DependenciesProvider getUpper() {
		return mMain;
	}
}
