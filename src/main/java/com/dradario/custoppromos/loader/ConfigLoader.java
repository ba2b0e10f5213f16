/*
 * Base for config loaders, built as a template method: updateConfig asks the subclass for a URL
 * built from the stored app id and build type, then passes it with the stored timeout to the
 * subclass's loadConfig. setConfigParams should run before updateConfig, or getUrl receives nulls;
 * mTimeout stays 0 until setTimeout is called.
 */
package com.dradario.custoppromos.loader;

import com.dradario.custoppromos.ConfigResponse;

public abstract class ConfigLoader {
    public static final long DEFAULT_TIMEOUT = 5;
    private String mAppId;
    private String mBuildType;
    private long mTimeout;

    public void setTimeout(long timeout) {
        mTimeout = timeout;
    }

    protected long getTimeout() {
        return mTimeout;
    }

    public void setConfigParams(String appId, String buildType) {
        mAppId = appId;
        mBuildType = buildType;
    }

    protected abstract String getUrl(String appId, String buildType);

    public final void updateConfig(ConfigLoaderListener listener) {
        String url = getUrl(mAppId, mBuildType);
        loadConfig(url, mTimeout, listener);
    }

    public abstract ConfigResponse getCacheOrDefault();
    public abstract ConfigResponse getDefault();
    protected abstract void loadConfig(String url, long timeoutSeconds, ConfigLoaderListener listener);

    /**
     * Every method returns null or does nothing, so updateConfig on this instance never reaches
     * its listener.
     */
    public static final ConfigLoader EMPTY = new ConfigLoader() {
        @Override
        protected final String getUrl(String appId, String buildType) {
            return null;
        }

        @Override
        public final ConfigResponse getCacheOrDefault() {
            return null;
        }

        @Override
        public final ConfigResponse getDefault() {
            return null;
        }

        @Override
        protected final void loadConfig(String url, long timeoutSeconds, ConfigLoaderListener listener) {
            // do nothing
        }
    };
}
