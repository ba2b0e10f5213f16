/*
 * Loads a bitmap for a URL on a background thread and hands it to a callback on the handler's
 * thread. getBitmap tries the cache first, keyed by the URL's last path segment. On a miss it
 * makes up to RETRY_COUNT HTTP attempts and stores the result as Base64 PNG from another thread.
 * mCallback is shared by all loads on one instance, so a newer load replaces the callback of an
 * earlier one. The returned disposable only clears that callback.
 */
package com.dradario.custoppromos.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.dradario.custoppromos.promos.cache.Cache;
import com.dradario.custoppromos.Functional$Disposable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;

import rx.functions.Func0;
import rx.functions.Func1;

public class ImageLoader {

    public interface LoaderCallback {
        void onReceive(Bitmap bitmap);
        void onError(Throwable error);
    }

    public static final int EMPTY_RESULT = 12;
    public static final int NO_CONNECTION = 13;

    /**
     * A null decode triggers another attempt, but an IOException leaves the loop at once.
     */
    public static final int RETRY_COUNT = 3;

    private static final String TAG = "ImageLoader";

    private Context mContext;
    private Handler mHandler;

    LoaderCallback mCallback;
    Cache mCache;

    private static Handler getHandler() {
        LoadersUtils.ensureMainLooper();
        return new Handler(Looper.myLooper());
    }

    public ImageLoader(Context context, Cache cache) {
        this(context, getHandler(), cache);
    }

    public ImageLoader(Context context, Handler callbackHandler, Cache cache) {
        mHandler = callbackHandler;
        mContext = context;
        mCache = cache;
    }

    public Functional$Disposable load(final String url, LoaderCallback callback) {
        // A null URL is rejected before any thread is started.
        if (url == null) {
            throw new IllegalArgumentException();
        }
        mCallback = callback;
        Func0<Bitmap> loaderFunction = new Func0<Bitmap>() {
            @Override
            public Bitmap call() {
                return getBitmap(url);
            }
        };

        Func1<Bitmap, Void> callbackFunction = new Func1<Bitmap, Void>() {
            @Override
            public Void call(Bitmap bitmap) {
                if(mCallback != null) {
                    if (bitmap != null) {
                        mCallback.onReceive(bitmap);
                    } else {
                        // After propagateError has already posted onError, getBitmap returns null,
                        // so this branch delivers a second onError for the same load.
                        mCallback.onError(new IllegalStateException("Can't load bitmap expectedValue " + url));
                    }
                }
                return null;
            }
        };
        // getBitmap runs on a new thread; callbackFunction is posted to mHandler with its result.
        LoadersUtils.runInThread(mHandler, loaderFunction, callbackFunction);

        return new Functional$Disposable() {
            @Override
            public void dispose() {
                // The load thread is not stopped: it may still finish, write the cache, and simply
                // find no callback.
                mCallback = null;
            }
        };
    }

    /**
     * Example: "a/b/c.png" gives "c.png", and "a/b/" gives "b" because split drops trailing empty
     * strings. "/" splits to an empty array and is returned whole. URLs ending in the same file
     * name share one cache entry.
     */
    public static String getCacheKey(String url) {
        String[] arr = url.split("/");
        if (arr == null || arr.length == 0)
            return url;
        return arr[arr.length - 1];
    }

    public static Bitmap getFromCache(Cache cache, String key) {
        Bitmap res = null;
        // The cached entry is read as text and Base64-decoded; an IOException is printed and null
        // is returned.
        InputStream stream = cache.get(key, InputStream.class);
        try {
            final String bitmapStr = LoadersUtils.getString(stream);
            byte[] byteArray = Base64.decode(bitmapStr, Base64.DEFAULT);
            res = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return res;
    }

    private Bitmap getFromCache(String key) {
        return getFromCache(mCache, key);
    }

    /**
     * A single attempt: the stream and connection are closed in finally, and a body that
     * BitmapFactory cannot decode gives null.
     */
    private Bitmap loadBitmap(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoInput(true);
        connection.connect();
        InputStream input = null;
        Bitmap bitmap = null;
        try {
            input = connection.getInputStream();
            if (input == null) {
                Log.e(TAG, "loadBitmap: input stream is null");
            } else {
                bitmap = BitmapFactory.decodeStream(input);
            }
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException ignored) {
                }
            }
            connection.disconnect();
        }
        return bitmap;
    }

    final Bitmap getBitmap(final String url) {
        Bitmap bitmap = null;
        final String cacheKey = getCacheKey(url);
        // A cache hit never touches the network, even when offline.
        if (mCache.hasCache(cacheKey)) {
            bitmap = getFromCache(cacheKey);
        } else if (!LoadersUtils.isNetworkAvailable(mContext)) {
            // An uncached image while offline reports UnknownHostException and returns null.
            propagateError(new UnknownHostException());
        } else {
            try {
                for (int i = 0; i < RETRY_COUNT; i++) {
                    bitmap = loadBitmap(url);
                    if (bitmap != null) {
                        break;
                    }
                }

                if (bitmap == null) {
                    Log.e(TAG, "getBitmap: not received");
                } else {
                    final Bitmap copiedBitmap = Bitmap.createBitmap(bitmap);

                    // The cache write runs on its own thread with no callback, so the caller gets
                    // the bitmap without waiting for PNG encoding.
                    LoadersUtils.runInThread(
                            mHandler,
                            new Func0<Void>() {
                                @Override
                                public Void call() {
                                    mCache.put(cacheKey, bitmapToString(copiedBitmap));
                                    return null;
                                }
                            }, null);
                }
            } catch (IOException e) {
                e.printStackTrace();
                propagateError(e);
            }
        }
        return bitmap;
    }

    private void propagateError(final Throwable e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCallback != null)
                    mCallback.onError(e);
            }
        });
    }

   /**
    * PNG output is lossless, so the quality 100 has no effect; the Base64.DEFAULT flags match the
    * decode in getFromCache.
    */
   static String bitmapToString(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        byte bytes[] = outputStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }

}
