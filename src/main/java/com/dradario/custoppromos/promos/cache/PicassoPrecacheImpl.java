/*
 * Answers whether an image URL already has a cache entry. When it doesn't, it starts a load
 * through an image loader built over the same Cache instance and logs success or failure.
 */
package com.dradario.custoppromos.promos.cache;

import android.content.Context;
import android.graphics.Bitmap;

import com.dradario.custoppromos.loader.ImageLoader;
import com.dradario.custoppromos.logger.Logger;

/**
 * An image not yet held is fetched into the cache, so a later check finds it.
 */
public class PicassoPrecacheImpl implements Precache {
    private static final String TAG = "Precache";

    private final Cache mCache;
    private final ImageLoader mLoader;
    private final Logger mLogger;

    public PicassoPrecacheImpl(Context context, Logger logger) {
        mCache = new Cache(context);
        mLoader = new ImageLoader(context, mCache);
        mLogger = logger;
    }

    @Override
    public boolean checkImage(final String url) {
        if (mCache.hasCache(ImageLoader.getCacheKey(url))) {
            return true;
        }
        mLoader.load(url, new ImageLoader.LoaderCallback() {
            @Override
            public void onReceive(Bitmap bitmap) {
                mLogger.d(TAG, "cached " + url);
            }

            @Override
            public void onError(Throwable error) {
                mLogger.e(TAG, "can't cache " + url + " : " + error);
            }
        });
        // False comes back at once. The load finishes later through the callback and only logs, so
        // only a later check can see its effect.
        return false;
    }
}
