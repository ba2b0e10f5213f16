/*
 * Decides, for each failed attempt, whether to retry a config load. While the attempt number is at
 * most mRetryThreshold, it runs the strategy with the loader and the attempt, passes the resulting
 * ConfigResponse to the manager and returns true.
 */
package com.dradario.custoppromos.compat;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.ConfigResponse;
import com.dradario.custoppromos.loader.ConfigLoader;

import rx.functions.Func2;

public class ErrorStrategyWithRetry implements Func2<Integer, Throwable, Boolean>{

    private Func2<ConfigLoader, Integer, ConfigResponse> mStrategy;
    private int mRetryThreshold;
    private ConfigManager mManager;
    private ConfigLoader mLoader;

    public ErrorStrategyWithRetry(
            ConfigManager manager,
            ConfigLoader loader,
            Func2<ConfigLoader, Integer, ConfigResponse> strategy,
            int retryThreshold) {
        mStrategy = strategy;
        mRetryThreshold = retryThreshold;
        mManager = manager;
        mLoader = loader;
    }

    @Override
    public Boolean call(Integer attempt, Throwable throwable) {
        // With a threshold of 3, attempt 3 still retries and attempt 4 stops; the throwable is
        // never inspected.
        if(attempt > mRetryThreshold) {
            return false;
        }
        mManager.onConfigUpdated(mStrategy.call(mLoader, attempt));
        return true;
    }
}
