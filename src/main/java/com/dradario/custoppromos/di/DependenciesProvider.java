/*
 * Shared services a module may pull: the application context, logger, analytics, promo cache, a
 * stream of activity states and the package resolver.
 */
package com.dradario.custoppromos.di;

import android.content.Context;

import com.dradario.custoppromos.PackageResolver;
import com.dradario.custoppromos.logger.Analytics;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.promos.cache.Cache;
import com.dradario.custoppromos.rxbinding.ActivityState;

import rx.Observable;

public interface DependenciesProvider {
    Context getContext();

    Logger getLogger();

    Analytics getAnalytics();

    Cache getCache();

    Observable<ActivityState> getActivityListener();

    PackageResolver getPackageResolver();
}
