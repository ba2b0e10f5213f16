/*
 * Holds the services handed to the constructor and builds the two that need only the application,
 * a Cache and an AndroidPackageResolver. Each getter returns the same instance on every call, so
 * all modules that use one provider share them. Construction also installs the analytics into the
 * PromoTracker singleton, so if several providers are built the tracker reports to the analytics
 * of the latest.
 */
package com.dradario.custoppromos.di;

import android.app.Application;
import android.content.Context;

import com.dradario.custoppromos.ConfigManager$PlatformType;
import com.dradario.custoppromos.PackageResolver;
import com.dradario.custoppromos.analytics.PromoTracker;
import com.dradario.custoppromos.logger.Analytics;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.promos.AndroidPackageResolver;
import com.dradario.custoppromos.promos.cache.Cache;
import com.dradario.custoppromos.rxbinding.ActivityState;

import rx.Observable;
import rx.subjects.Subject;

public class DependenciesProviderImpl implements DependenciesProvider {
    private final Application mContext;
    private final Analytics mAnalytics;
    private final Logger mLogger;
    private final ConfigManager$PlatformType mPlatformType;
    /**
     * A Subject both receives and emits states; getActivityListener exposes it only as an
     * Observable, so its declared type offers subscribing, not emitting.
     */
    private final Subject<ActivityState, ActivityState> mActivityState;
    private final Boolean mIsPaid;
    private final Cache mCache;
    private final PackageResolver mPackageResolver;

    public DependenciesProviderImpl(Application context, Analytics analytics, Logger logger,
                                    ConfigManager$PlatformType platformType,
                                    Subject<ActivityState, ActivityState> activityState, Boolean isPaid) {
        mContext = context;
        mAnalytics = analytics;
        mLogger = logger;
        mPlatformType = platformType;
        mActivityState = activityState;
        mIsPaid = isPaid;
        // Both are built once per provider from the application, never replaced afterwards.
        mCache = new Cache(context);
        mPackageResolver = new AndroidPackageResolver(context);
        // the promo screens report through the same analytics
        PromoTracker.get().setAnalytics(analytics);
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public Logger getLogger() {
        return mLogger;
    }

    @Override
    public Analytics getAnalytics() {
        return mAnalytics;
    }

    @Override
    public Cache getCache() {
        return mCache;
    }

    @Override
    public Observable<ActivityState> getActivityListener() {
        return mActivityState;
    }

    @Override
    public PackageResolver getPackageResolver() {
        return mPackageResolver;
    }
}
