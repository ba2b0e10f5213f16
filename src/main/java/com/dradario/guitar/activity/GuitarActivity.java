/*
 * Hosts the libGDX guitar game inside an Android activity. onCreate builds GuitarGame with a fixed
 * app config, places its view in a RelativeLayout container and subscribes to remote-config
 * features from the application's ConfigHelper. Each feature subscription stores the delivered
 * feature in a field that a getter exposes, and featureSubscriptions collects them so onDestroy
 * can drop them together. The lifecycle callbacks forward to PlatformHelper and drive IdleTimer,
 * which restarts on every resume and every touch-down, while getAudio and getFiles lazily
 * substitute the Guitar-specific backends.
 */
package com.dradario.guitar.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.GuitarAudio;
import com.badlogic.gdx.backends.android.GuitarFiles;
import com.dradario.bundle.PurchaseService;
import com.dradario.callbacks.CallbackAdapter;
import com.dradario.core.features.nativeads.NativeAdsFeature;
import com.dradario.core.prefs.AppConfigBuilder;
import com.dradario.core.prefs.Market;
import com.dradario.custoppromos.PromoConstants;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.PromoOnEventListener;
import com.dradario.custoppromos.compat.ActivityResultHandler;
import com.dradario.custoppromos.helper.ConfigHelper;
import com.dradario.exit_dialog.ExitDialogFeature;
import com.dradario.guitar.GuitarApplication;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.result.PlatformHelper;
import com.dradario.guitar.support.IdleTimer;
import com.dradario.moreapps.model.entity.MoreAppsFeature;
import com.dradario.realguitar.R;
import com.dradario.taylor.TaylorFeature;
import com.dradario.taylor.promo.TaylorPromoInterceptor;

import rx.Observable;
import rx.Observer;
import rx.subscriptions.CompositeSubscription;

/**
 * The activity is itself the promo event listener, activity-result handler and purchase service,
 * and it passes itself as `this` to PlatformHelper, TaylorPromoInterceptor and IdleTimer.
 */
public class GuitarActivity extends AndroidApplication implements PromoOnEventListener, ActivityResultHandler, PurchaseService {

    protected RelativeLayout container;
    protected PlatformHelper gameHelper;
    protected GuitarGame game;


    protected GuitarAudio audio;
    protected GuitarFiles files;
    private ActivityResultHandler.OnActivityResultListener activityResultListener;
    private IdleTimer idleTimer;
    /** The feature subscriptions, dropped at onDestroy: the config helper outlives the activity. */
    private final CompositeSubscription featureSubscriptions = new CompositeSubscription();

    /**
     * Built during field initialisation with this activity, registered as the CustomAction adapter
     * in initCustomActions, and given its feature only when "taylor_promo" emits.
     */
    final TaylorPromoInterceptor promoInterceptor = new TaylorPromoInterceptor(this);

    /**
     * This field and the next two stay null until ConfigHelper emits the matching feature, so
     * their getters can return null early in the session.
     */
    NativeAdsFeature nativeAdsFeature;

    MoreAppsFeature moreAppsFeature;

    ExitDialogFeature exitDialogFeature;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window flags are set before setContentView so that the game view opens full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);


        gameHelper = new PlatformHelper(this);

        game = new GuitarGame(gameHelper, new AppConfigBuilder()
                .setShowRate(false)
                .setTablet(getResources().getConfiguration().smallestScreenWidthDp >= 600)
                .setAnalytics(true)
                .setTestMode(false)
                .setSdkLevel(12334)
                .setMarket(Market.fromName("google_play"))
                .build());

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        cfg.useImmersiveMode = true;

        View gameView = initializeForView(game, cfg);
        gameView.setId(R.id.view_game);

        // The container is built with the application context, not the activity, and it becomes
        // the root view that getContainer exposes.
        container = new RelativeLayout(getApplicationContext());

        container.addView(gameView);
        setContentView(container);

        overridePendingTransition(R.anim.activity_open_translate, R.anim.activity_close_scale);

        // The ConfigHelper belongs to GuitarApplication, so the subscriptions made with it below
        // must be released in onDestroy.
        ConfigHelper configHelper = getConfigHelper();

        initCustomActions(configHelper);

        initNativeAdsFeature(configHelper);

        initTaylorPromoFeature(configHelper);

        initExitDialogFeature(configHelper);

        initMoreAppsFeature(configHelper);

        // IdleTimer is created last, but before onResume or any touch can reach start(), because
        // both arrive only after onCreate returns.
        idleTimer = new IdleTimer(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The listener is optional and is set through setOnActivityResultListener; every result
        // still reaches gameHelper afterwards.
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        }

        gameHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops later feature emissions from writing into the fields of this
        // destroyed activity.
        featureSubscriptions.unsubscribe();
        gameHelper.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        gameHelper.onResume(this);
        // The timer starts again on each resume, is deactivated in onPause and stopped in onStop.
        idleTimer.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        idleTimer.deactivate();
    }

    @Override
    protected void onStop() {
        // The timer is stopped before super.onStop runs.
        idleTimer.stop();
        super.onStop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN restarts the idle timer, so moves and releases do not; the event is
        // passed on unchanged in every case.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            idleTimer.start();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public Audio getAudio() {

        // From API 21 the backend audio is wrapped once in GuitarAudio and cached; older versions
        // return the default audio.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (audio == null) {
                // Wraps the backend's own audio instance
                audio = new GuitarAudio(this, super.audio);
                final int maxStreams = 6;
                // Above API 22 this value is 2, otherwise 4; for example, API 23 gives 2, and API
                // 21 or 22 gives 4.
                final int cores = (Build.VERSION.SDK_INT > 22) ? 2 : 4;
                audio.enableMultiSoundPool(maxStreams, cores);
            }
            return audio;
        }

        return super.getAudio();
    }

    @Override
    public Files getFiles() {
        // GuitarFiles is created on the first call over the app's AssetManager and then reused.
        if (files == null) {
            files = new GuitarFiles(this, getAssets());
        }

        return files;
    }

    public final NativeAdsFeature getNativeAdsFeature() {
        return nativeAdsFeature;
    }

    public final MoreAppsFeature getMoreAppsFeature() {
        return moreAppsFeature;
    }

    public final ExitDialogFeature getExitDialogFeature() {
        return exitDialogFeature;
    }

    /**
     * The session index is passed unchanged to the idle timer as its timeout.
     */
    public final void setSessionIndex(int sessionIndex) {
        idleTimer.setIdleTimeout(sessionIndex);
    }

    public final RelativeLayout getContainer() {
        return container;
    }

    public final GuitarGame getGame() {
        return game;
    }

    @Override
    public void onEvent(PromoEvent promoEvent) {
        // Promo events go back to the shared ConfigHelper rather than being handled here.
        getConfigHelper().onEvent(promoEvent);
    }


    @Override
    public void onDayEvent(int i) {

    }

    @Override
    public void setOnActivityResultListener(OnActivityResultListener listener) {
        activityResultListener = listener;
    }

    private void initTaylorPromoFeature(ConfigHelper configHelper) {
        featureSubscriptions.add(configHelper.onFeature("taylor_promo", TaylorFeature.class)
                .subscribe(new CallbackAdapter<TaylorFeature>() {
                    @Override
                    public void onNext(TaylorFeature taylorFeature) {
                        // Every emission replaces the feature that the interceptor holds.
                        promoInterceptor.setFeature(taylorFeature);
                    }
                }));
    }

    private void initExitDialogFeature(ConfigHelper configHelper) {
        featureSubscriptions.add(configHelper.onFeature("exit_dialog", ExitDialogFeature.class).subscribe(new CallbackAdapter<ExitDialogFeature>() {
            @Override
            public void onNext(ExitDialogFeature exitDialogFeature) {
                GuitarActivity.this.exitDialogFeature = exitDialogFeature;
            }
        }));
    }

    private void initNativeAdsFeature(ConfigHelper configHelper) {
        featureSubscriptions.add(configHelper.onFeature("native_ads", NativeAdsFeature.class)
        .subscribe(new CallbackAdapter<NativeAdsFeature>() {
            @Override
            public void onNext(NativeAdsFeature nativeAdsFeature) {
                GuitarActivity.this.nativeAdsFeature = nativeAdsFeature;
            }
        }));
    }

    private void initMoreAppsFeature(ConfigHelper configHelper) {
        featureSubscriptions.add(configHelper.onFeature("moreapps", MoreAppsFeature.class)
        .subscribe(new CallbackAdapter<MoreAppsFeature>() {
            @Override
            public void onNext(MoreAppsFeature moreAppsFeature) {
                GuitarActivity.this.moreAppsFeature = moreAppsFeature;
                // The feature is also handed to PlatformHelper's more-apps handler so that both
                // hold the latest value.
                gameHelper.getMoreAppsHandler().setFeature(moreAppsFeature);
            }
        }));
    }

    private void initCustomActions(ConfigHelper configHelper) {
        configHelper.setAdapter(PromoConstants.PromoType.CustomAction, promoInterceptor);
    }

    private ConfigHelper getConfigHelper() {
        // The cast works only while the manifest's application class is GuitarApplication;
        // otherwise a ClassCastException is thrown.
        return ((GuitarApplication) getApplication()).getConfigHelper();
    }

    @Override
    public final Observer<Void> observeCompletion() {
        // The loading observer belongs to the application, not to this activity.
        return ((GuitarApplication) getApplication()).getLoadingObservable();
    }

    @Override
    public final Observable<Boolean> observePurchased() {
        // first() emits just the first initialisation value and then completes.
        return getConfigHelper().getInitializeObservable().first();
    }
}
