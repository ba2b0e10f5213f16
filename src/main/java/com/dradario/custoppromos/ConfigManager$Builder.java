/*
 * Collects ConfigManager settings, each with a default, through chained setters. build creates a
 * behaviour subject fed by the activity lifecycle observable, a dependencies provider with the
 * log-level-wrapped logger, and the manager. It then falls back to a CustomConfigLoader if no
 * loader was set, and configures the loader with package name, build-type postfix and timeout.
 * Finally it wires the modules pipe to a retry error strategy and to the manager's dependencies,
 * and hands loader and modules to the manager.
 */
package com.dradario.custoppromos;

import android.app.Application;

import com.dradario.custoppromos.compat.ErrorStrategyWithRetry;
import com.dradario.custoppromos.compat.LoggerWithMode;
import com.dradario.custoppromos.di.DependenciesProvider;
import com.dradario.custoppromos.di.DependenciesProviderImpl;
import com.dradario.custoppromos.loader.ConfigLoader;
import com.dradario.custoppromos.loader.CustomConfigLoader;
import com.dradario.custoppromos.logger.Analytics;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.rxbinding.ActivityObservable;
import com.dradario.custoppromos.rxbinding.ActivityState;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

public class ConfigManager$Builder {
    /**
     * Default fallback, given the loader and an integer: exactly 1 yields the cached-or-default
     * config, any other value only the default.
     */
    private static final Func2<ConfigLoader, Integer, ConfigResponse> DEFAULT_ERROR_STRATEGY =
            new Func2<ConfigLoader, Integer, ConfigResponse>() {
                @Override
                public final ConfigResponse call(ConfigLoader ps, Integer retries) {
                    return (retries == 1) ? ps.getCacheOrDefault() : ps.getDefault();
                }
            };

    /**
     * EMPTY stands for "no loader set"; build checks it by identity and replaces it with a
     * CustomConfigLoader.
     */
    private ConfigLoader mmLoader = ConfigLoader.EMPTY;
    private int mmRetryCount = 2;
    private ConfigManager$LogLevel mmMode = ConfigManager$LogLevel.VERBOSE;
    private ConfigManager$BuildType mmType = ConfigManager$BuildType.GOOGLE;
    private Analytics mmAnalytics = Analytics.EMPTY_IMPL;
    private Logger mmLogger = Logger.DEFAULT_ANDROID_IMPL;
    private ConfigManager$PlatformType mmPlatformType = ConfigManager$PlatformType.PHONE;
    private String mmConfigPath = "promos.json";
    private Func2<ConfigLoader, Integer, ConfigResponse> mmErrorHandler = DEFAULT_ERROR_STRATEGY;
    private Boolean mmIsPaid = false;
    private long mmTimeout = 5;
    private ModulesPipe mmModules = ModulesPipe.EMPTY;

    private Application mmContext;

    /**
     * Package-private; instances come from ConfigManager.create, which rejects a null application.
     */
    ConfigManager$Builder(Application myContext) {
        this.mmContext = myContext;
    }
    public ConfigManager$Builder logLevel(ConfigManager$LogLevel inMode) {
        this.mmMode = inMode;
        return this;
    }

    public ConfigManager$Builder loader(ConfigLoader inLoader) {
        this.mmLoader = inLoader;
        return this;
    }

    public ConfigManager$Builder retryCount(int inRetryCount) {
        this.mmRetryCount = inRetryCount;
        return this;
    }

    public ConfigManager$Builder errorStrategy(Func2<ConfigLoader, Integer, ConfigResponse> inErrorHandler) {
        this.mmErrorHandler = inErrorHandler;
        return this;
    }

    public ConfigManager$Builder buildType(ConfigManager$BuildType inType) {
        this.mmType = inType;
        return this;
    }

    public ConfigManager$Builder configName(String inConfigPath) {
        this.mmConfigPath = inConfigPath;
        return this;
    }

    public ConfigManager$Builder analytics(Analytics inAnalytics) {
        this.mmAnalytics = inAnalytics;
        return this;
    }

    public ConfigManager$Builder timeout(long inTimeout) {
        this.mmTimeout = inTimeout;
        return this;
    }

    public ConfigManager$Builder modules(ModulesPipe newModulesPipe) {
        this.mmModules = newModulesPipe;
        return this;
    }

    public ConfigManager$Builder isPaid(boolean inIsPaid) {
        this.mmIsPaid = inIsPaid;
        return this;
    }

    public ConfigManager$Builder logger(Logger inLogger) {
        this.mmLogger = inLogger;
        return this;
    }

    public ConfigManager$Builder platform(ConfigManager$PlatformType inPlatformType) {
        this.mmPlatformType = inPlatformType;
        return this;
    }

    /**
     * Only the logger given to the dependencies provider is wrapped with the log level; the
     * activity observable and the default loader get the raw logger.
     */
    private static Logger wrap(Logger origin, ConfigManager$LogLevel mmMode) {
        return new LoggerWithMode(mmMode, origin);
    }

    public ConfigManager build() {
        final BehaviorSubject<ActivityState> activityState = BehaviorSubject.create();
        // The subject keeps the latest activity state, so later subscribers receive it at once.
        ActivityObservable.create(mmContext, mmLogger).subscribe(activityState);

        final DependenciesProvider dependencies = new DependenciesProviderImpl(
                mmContext,
                mmAnalytics,
                wrap(mmLogger, mmMode),
                mmPlatformType,
                activityState,
                mmIsPaid
        );
        final ConfigManager manager = new ConfigManager(dependencies, mmConfigPath);
        // The default loader reads the configured config path and shares the dependencies' cache.
        if (mmLoader == ConfigLoader.EMPTY) {
            mmLoader = new CustomConfigLoader(
                    mmContext,
                    mmConfigPath,
                    dependencies.getCache(),
                    mmLogger);
        }
        mmLoader.setConfigParams(ConfigManager.getPackageName(mmContext), mmType.postfix);
        mmLoader.setTimeout(mmTimeout);
        final ErrorStrategyWithRetry retry = new ErrorStrategyWithRetry(
                manager,
                mmLoader,
                mmErrorHandler,
                mmRetryCount
        );
        mmModules.setErrorPolicy(retry);
        // Modules reach the dependencies lazily through the manager's field, so they see its value
        // at call time.
        mmModules.setDependenciesImpl(new Func0<DependenciesProvider>() {
            @Override
            public DependenciesProvider call() {
                return manager.mDependencies;
            }
        });
        // Both loader and modules must be set before load is called on the returned manager.
        manager.setLoader(mmLoader);
        manager.setModules(mmModules);
        return manager;
    }
}
