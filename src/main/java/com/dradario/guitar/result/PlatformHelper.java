package com.dradario.guitar.result;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Build;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.dradario.android.util.DisplayUtils;
import com.dradario.android.util.MoreAppsCounter;
import com.dradario.bundle.ProgressListener;
import com.dradario.core.features.nativeads.NativeAdsResolver;
import com.dradario.core.prefs.ValueMap;
import com.dradario.guitar.activity.GuitarActivity;
import com.dradario.guitar.chordgame.presenter.ChordModeController;
import com.dradario.guitar.database.AndroidDatabaseProvider;
import com.dradario.guitar.database2.ConnectionProvider;
import com.dradario.guitar.l.c.menu.MenuResolver;
import com.dradario.guitar.storage.AppComponent;
import com.dradario.inapplibrary.IaProduct;
import com.dradario.inapplibrary.InAppManager;
import com.dradario.inapplibrary.InAppService;
import com.dradario.inapplibrary.google.GoogleStore;
import com.dradario.moreapps.MoreAppsLauncher;
import com.dradario.moreapps.launcher.AndroidMoreAppsLauncher;
import com.dradario.resources.nativeads.cache.NativeAdsCache;

import java.util.Collections;

/**
 * The game's platform on Android, built by GuitarActivity: the AppComponent the game and its
 * screens reach through GuitarGame.platform2. It answers the screens' numbered messages, gives the
 * databases, menu, chord-mode, more-apps, native-ads and billing services, and follows the
 * activity's results, resume and destroy.
 */
public final class PlatformHelper implements AppComponent, ProgressListener, ResultResolver {

    /**
     * The app's Play public key is not in the tree; without it no purchase verifies.
     */
    private static final String BILLING_KEY = "";
    private static final String BUNDLE_SKU = "guitar.lite.premium";

    private final GuitarActivity activity;
    private final ConnectionProvider connectionProvider;
    private final MenuResolver menuResolver;
    private final MoreAppsLauncher moreAppsLauncher;
    private ChordModeController chordGame;
    private InAppManager inAppManager;
    private ProgressBar progressBar;

    public PlatformHelper(GuitarActivity activity) {
        this.activity = activity;
        this.connectionProvider = new AndroidDatabaseProvider(activity);
        this.menuResolver = new GuitarActivityBridge(activity);
        // The feature comes later from the config (GuitarActivity.initMoreAppsFeature).
        this.moreAppsLauncher = new AndroidMoreAppsLauncher(activity, null, "guitar");
    }

    /**
     * Screen on (-3) and off (-4) run on the main thread. The banner messages (-54 layout flags,
     * 100 guitar and screen, 101 show, 102 dispose) go to the ad service, which is not part of
     * this app, so nothing is shown. Other codes (the chord library's and chord finder's) come with
     * those screens; the map is returned as given.
     */
    @Override
    public ValueMap create(int type, ValueMap input) {
        switch (type) {
            case -3:
                setScreenActive(true);
                break;
            case -4:
                setScreenActive(false);
                break;
            default:
                break;
        }
        return input;
    }

    private void setScreenActive(final boolean active) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DisplayUtils.setScreenActive(activity, active);
            }
        });
    }

    @Override
    public ConnectionProvider getConnectionProvider() {
        return connectionProvider;
    }

    /**
     * The more-apps badge count (ChooseGuitarScreen shows it): listed apps not installed.
     */
    @Override
    public int getVersion() {
        return MoreAppsCounter.countMissingApps(activity);
    }

    @Override
    public MenuResolver getGameSettings() {
        return menuResolver;
    }

    /**
     * Built on first use: it loads its font from the assets.
     */
    @Override
    public ChordModeController getChordGame() {
        if (chordGame == null) {
            chordGame = new ChordResultSharer(activity, this);
        }
        return chordGame;
    }

    @Override
    public MoreAppsLauncher getMoreApps() {
        return moreAppsLauncher;
    }

    /**
     * GuitarActivity hands the config's more-apps feature to this launcher.
     */
    public MoreAppsLauncher getMoreAppsHandler() {
        return moreAppsLauncher;
    }

    /**
     * A new resolver over the native-ads feature the config has delivered so far (null before).
     */
    @Override
    public NativeAdsResolver getNativeAds() {
        return new NativeAdsCache(activity, activity.getNativeAdsFeature());
    }

    /**
     * One billing manager for the app, over Google Play with the bundle's product; made on first
     * use.
     */
    @Override
    public InAppService getInAppBilling() {
        if (inAppManager == null) {
            inAppManager = new InAppManager(activity, new GoogleStore(BILLING_KEY),
                    Collections.singletonList(new IaProduct(BUNDLE_SKU)), null);
        }
        return inAppManager;
    }

    /**
     * After the bundle is bought: the ads it removes belong to the ad service, not to this app.
     */
    @Override
    public void initialize() {
    }

    /**
     * A chord-mode song failed to load. What the platform shows then comes with chord mode.
     */
    @Override
    public void resolve() {
    }

    /**
     * Shows a spinner over the game in the given colour (ARGB), until onFinished.
     */
    @Override
    public void onProgressChanged(final int color) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar == null) {
                    progressBar = new ProgressBar(activity);
                    progressBar.setIndeterminate(true);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);
                    activity.getContainer().addView(progressBar, params);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
                }
            }
        });
    }

    @Override
    public void onFinished() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressBar != null) {
                    activity.getContainer().removeView(progressBar);
                    progressBar = null;
                }
            }
        });
    }

    /**
     * Billing's purchase flow answers here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (inAppManager != null) {
            inAppManager.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The platform's services keep no state across pauses (ads, which would, are a service).
     */
    public void onResume(Activity activity) {
    }

    public void onDestroy() {
        if (inAppManager != null) {
            inAppManager.dispose();
        }
    }
}
