/*
 * Fetches the promo config as JSON over HTTP and falls back to a cached copy or to a config
 * bundled in the app's assets. loadConfig skips the request when offline and hands over
 * cache-or-default. Otherwise it issues an AndroidNetworking GET; a response without error is
 * cached and delivered, while a network error or an error response goes through useCachedResponse.
 * mConfigFile is both the asset file name and the cache key, so a successful download replaces
 * what later fallbacks return.
 */
package com.dradario.custoppromos.loader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.OkHttpResponseAndJSONObjectRequestListener;
import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.ConfigResponse;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.custoppromos.promos.cache.Cache;
import com.dradario.custoppromos.utils.OkHttpHeadersUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONObject;

public class CustomConfigLoader extends ConfigLoader {

    /**
     * Base used when the system property below is unset; it ends with "/" so the path pieces
     * appended in getUrl join cleanly.
     */
    private static final String CONFIG_URL = "https://config.example/v1/";
    /**
     * A run points the config at another server with this setting (README, "Servers").
     */
    static final String CONFIG_URL_PROPERTY = "promos.config.url";
    private static final String DEV_DIRECTORY = "dev/";
    private static final String JSON_EXTENSION = ".json";
    private static final String DATA_DIR = "data/";
    private static final String ANDROID_POSTFIX = "android";
    private static final String EMPTY_STRING = "";

    private String mConfigFile;
    private Cache mCache;
    private Context mContext;
    private Handler mHandler;
    private Logger mLogger;

    CustomConfigLoader(Context context, String defaultConfig, Handler callbackHandler, Cache cache, Logger logger) {
        mHandler = callbackHandler;
        mContext = context;
        mCache = cache;
        mLogger = logger;
        mConfigFile = defaultConfig;
    }

    /**
     * Throws IllegalStateException off the main thread, so the public constructor must be called
     * on the main thread.
     */
    private static Handler getHandler() {
        LoadersUtils.ensureMainLooper();
        return new Handler(Looper.myLooper());
    }

    public CustomConfigLoader(Context context, String defaultConfig, Cache cache, Logger logger) {
        this(context, defaultConfig, getHandler(), cache, logger);
    }

    protected String getUrl(String appId, String buildType) {
        // Example: with appId "shop", buildType "release" and debug off the URL is base +
        // "shop_release.json"; in debug it is base + "dev/shop_release.json". An overriding
        // property value needs its own trailing "/".
        StringBuilder builder = new StringBuilder(System.getProperty(CONFIG_URL_PROPERTY, CONFIG_URL));
        if (ConfigManager.isDebug())
            builder.append(DEV_DIRECTORY);

        return builder
                .append(appId)
                .append("_")
                .append(buildType)
                .append(JSON_EXTENSION).toString();
    }

    /**
     * One timeout value is applied to connect, read and write alike.
     */
    private static OkHttpClient getHttpClient(long timeoutSeconds) {
        return new OkHttpClient().newBuilder()
                .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                .build();
    }

    public ConfigResponse getDefault() {
        ConfigResponse configResponse;
        try {
            // Reads assets/data/<mConfigFile>; a missing or unreadable asset drops to takeDefault
            // with an empty source instead of throwing.
            String src = LoadersUtils.getString(mContext.getAssets().open(DATA_DIR + mConfigFile));
            configResponse = ConfigResponse.takeDefault(src);
        } catch (IOException e) {
            configResponse = ConfigResponse.takeDefault(EMPTY_STRING);
        }

        return configResponse;
    }

    @Override
    public void loadConfig(final String url, long timeoutSeconds, final ConfigLoaderListener listener) {
        // Without a listener there is no one to notify, so no request is made.
        if (listener == null) return;

        // Offline, the cache-or-default result goes straight to onConfigUpdated, without the
        // hasError check that useCachedResponse applies.
        if (!LoadersUtils.isNetworkAvailable(mContext)) {
            listener.onConfigUpdated(getCacheOrDefault());
            return;
        }

        // prepare the networking library before issuing the request
        AndroidNetworking.initialize(mContext.getApplicationContext());

        log("Making request to " + url);
        // The client timeout comes from getTimeout() rather than the timeoutSeconds argument; both
        // match when the call comes through updateConfig.
        AndroidNetworking.get(url)
                .setOkHttpClient(getHttpClient(getTimeout()))
                .build()
                .getAsOkHttpResponseAndJSONObject(new OkHttpResponseAndJSONObjectRequestListener() {

                    @Override
                    public void onResponse(Response response, JSONObject stringResponse) {
                        // A null response yields no headers, and a null body reaches fromNetwork
                        // as null.
                        Map<String, String> map = Collections.emptyMap();
                        if (response != null)
                            map = OkHttpHeadersUtils.transformToMap(response.headers());
                        ConfigResponse configResponse = ConfigResponse.fromNetwork(map, stringResponse != null ? stringResponse.toString() : null);
                        processResponse(listener, configResponse);
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (anError != null) {
                            log("onError " + anError.getMessage());
                        } else {
                            log("onError with undefined error");
                        }
                        // Any transport error, known or not, falls back to the cached or bundled
                        // config.
                        useCachedResponse(listener);
                    }
                });
    }

    /**
     * Failure is reported only when even the cache-or-default config carries an error.
     */
    void useCachedResponse(ConfigLoaderListener listener) {
        ConfigResponse configResponse = getCacheOrDefault();
        if (configResponse.hasError()) {
            listener.onConfigUpdateFailed();
        } else {
            listener.onConfigUpdated(configResponse);
        }
    }

    void processResponse(ConfigLoaderListener listener, ConfigResponse configResponse) {
        if (configResponse.hasError()) {
            useCachedResponse(listener);
        } else {
            log("Config received: " + configResponse.getJSON().toString());
            // kept as the fallback for the next load that fails
            mCache.put(mConfigFile, configResponse.getJSON().toString());
            listener.onConfigUpdated(configResponse);
        }
    }

    @Override
    public ConfigResponse getCacheOrDefault() {
        ConfigResponse configResponse = null;
        // A cached entry that is absent or carries an error counts as no cache, so the bundled
        // default is used instead.
        if (mCache.hasCache(mConfigFile)) {
            log("receive expectedValue cache");
            configResponse = mCache.get(mConfigFile, ConfigResponse.class);
            if (configResponse != null && configResponse.hasError()) {
                configResponse = null;
            }
        }

        if (configResponse == null) {
            log("use default config");
            configResponse = getDefault();
        }
        return configResponse;
    }

    /**
     * Logging is skipped when no logger was given.
     */
    final void log(String message) {
        if (mLogger != null) {
            mLogger.d("PromoConfigLoader", message);
        }
    }
}
