/*
 * Declares what the promos module needs on top of the shared module dependencies: a counter
 * factory, a package filter and a precache.
 */
package com.dradario.custoppromos.promos;

import com.dradario.custoppromos.CounterFactory;
import com.dradario.custoppromos.di.ModuleDependencies;
import com.dradario.custoppromos.promos.cache.Precache;
import com.dradario.custoppromos.promos.config.SimpleCrossPromoConfig;

public interface PromosDependencies extends ModuleDependencies {
	CounterFactory getCounterFactory();

	SimpleCrossPromoConfig.PackageFilter getPackageFilter();

	Precache getPrecache();
}
