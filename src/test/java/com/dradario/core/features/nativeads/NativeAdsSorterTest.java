/*
 * Checks how NativeAdsSorter merges the ads of a NativeAdsFeature into a list of picker items.
 * Robolectric supplies an Android application whose package manager knows one installed app. The
 * cache built from the app and the feature is passed to the sorter as the source of ads. The
 * result is one list whose items carry positions renumbered from 0.
 */
package com.dradario.core.features.nativeads;

import android.app.Application;
import android.content.pm.PackageInfo;

import com.dradario.resources.nativeads.cache.NativeAdsCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class NativeAdsSorterTest {

    /** A guitar of the picker. */
    private static final class Guitar implements PositionedItem {
        private final String name;
        private int position;

        Guitar(String name) {
            this.name = name;
        }

        @Override public String getName() { return name; }
        @Override public String getTitle() { return name; }
        @Override public int getPosition() { return position; }
        @Override public void setPosition(int position) { this.position = position; }
    }

    /**
     * Only enable, position, name and app id vary per ad; the image and store URLs are built from
     * the name.
     */
    private static NativeAdsFeature.NativeAd ad(boolean enable, int position, String name, String appId) {
        return new NativeAdsFeature.NativeAd(enable, false, "http://img/" + name, null, "http://store/" + name, position, name, appId);
    }

    @Test
    public void insertsEnabledAdsOfAppsNotInstalledAtTheirPositions() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed.app";
        // Registers the package with the shadow package manager, so the application reports it as
        // installed.
        shadowOf(app.getPackageManager()).installPackage(installed);

        NativeAdsFeature feature = new NativeAdsFeature();
        // Expected outcome per ad: drums and piano go in; installed, disabled and negative are
        // left out; last, asked for 9 with an empty app id, ends the list.
        feature.setNativeAds(new NativeAdsFeature.NativeAd[]{
                ad(true, 3, "drums", null),
                ad(true, 1, "piano", "com.other.app"),
                ad(true, 0, "installed", "com.installed.app"),
                ad(false, 0, "disabled", null),
                ad(true, -1, "negative", null),
                ad(true, 9, "last", ""),
        });
        NativeAdsCache resolver = new NativeAdsCache(app, feature);

        List<PositionedItem> items = NativeAdsSorter.INSTANCE.insertNativeAds(resolver,
                Arrays.asList(new Guitar("acoustic"), new Guitar("electric"), new Guitar("bass")));

        List<String> names = new ArrayList<String>();
        // Every item, guitar or ad, must carry its own index as its position, 0 to 5.
        for (int i = 0; i < items.size(); i++) {
            names.add(items.get(i).getName());
            assertEquals(i, items.get(i).getPosition());
        }
        // Piano and drums land on the indexes they ask for, 1 and 3, while last, asked for 9,
        // comes after bass at index 5.
        assertEquals(Arrays.asList("acoustic", "piano", "electric", "drums", "bass", "last"), names);
        // ad images are cached beside the app's other cached files
        assertEquals(new File(app.getExternalCacheDir(), ".thumbs").getPath(), resolver.getThumbsCachePath());
    }
}
