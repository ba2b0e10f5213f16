/*
 * Resolves native-ad needs on Android: it checks whether a package is installed, picks a directory
 * for cached thumbnails, and returns the feature supplied at construction. The thumbnail folder
 * name comes from a static field, which getThumbsCachePath reads through the Companion instance.
 * The Companion is created once in the static initializer and forwards straight back to the static
 * getter.
 */
package com.dradario.resources.nativeads.cache;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.dradario.core.features.nativeads.NativeAdsFeature;
import com.dradario.core.features.nativeads.NativeAdsResolver;
import com.dradario.resources.platform.AppUtils;
import com.dradario.resources.platform.BuildVersion;

import java.io.File;

public final class NativeAdsCache implements NativeAdsResolver {
    /**
     * Created once in the static block when the class is initialized; it holds no state.
     */
    public static final NativeAdsCacheCompanion Companion;
    private static final String thumbsDirName = ".thumbs";
    private final Context context;
    private final NativeAdsFeature feature;

    public static final String getThumbsDirName() {
        return thumbsDirName;
    }

    public NativeAdsCache(Context context, NativeAdsFeature feature) {
        this.context = context;
        this.feature = feature;
    }

    /**
     * True for packages installed on the device.
     */
    @Override
    public final boolean isAppInstalled(String packageName) {
        return AppUtils.isPackageInstalled(this.context, packageName);
    }

    /**
     * The thumbnail cache path: the cache directory, a separator, then .thumbs.
     */
    @Override
    public final String getThumbsCachePath() {
        String path;
        boolean removable = false;
        // Only a non-mounted state can switch to internal storage. When the state is "mounted",
        // removable stays false and the external cache is used. When it is not mounted,
        // Gingerbread and later ask whether storage is removable, and older versions always treat
        // it as removable.
        if (!"mounted".equals(Environment.getExternalStorageState())) {
            if (BuildVersion.isSdkAtLeast(Build.VERSION_CODES.GINGERBREAD)) {
                removable = Environment.isExternalStorageRemovable();
            } else {
                removable = true;
            }
        }
        if (removable) {
            // Removable or missing external storage falls back to the app's internal cache
            // directory.
            File file = this.context.getCacheDir();
            path = file.getPath();
        } else {
            Context ctx = this.context;
            File cacheDir;
            if (BuildVersion.isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
                cacheDir = ctx.getExternalCacheDir();
            } else {
                // Before Froyo, the external cache path is built by hand as the storage root plus
                // /Android/data/<package>/cache/.
                cacheDir = new File(Environment.getExternalStorageDirectory().getPath() + "/Android/data/" + ctx.getPackageName() + "/cache/");
            }
            path = cacheDir.getPath();
        }
        String separator = File.separator;
        // File.getPath drops the trailing slash, so a cache directory such as
        // /data/data/<package>/cache yields /data/data/<package>/cache/.thumbs.
        return path + separator + NativeAdsCacheCompanion.getThumbsDirName(Companion);
    }

    @Override
    public final NativeAdsFeature getNativeAdsFeature() {
        return this.feature;
    }

    static {
        // The byte argument only selects the public constructor, and its value is not used.
        Companion = new NativeAdsCacheCompanion((byte) 0);
    }
}
