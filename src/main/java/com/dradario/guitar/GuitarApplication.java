/*
 * Android application class that sets up configuration, analytics and push messaging in onCreate.
 * It builds a ConfigManager that logs at ERROR level through an AndroidLogger, picks the build
 * type, and wraps both, with the loading subject, in a ConfigHelper. That helper is also handed to
 * PromoEventLogger among the analytics loggers. getConfigHelper and getLoadingObservable give
 * these objects to the rest of the app and are meaningful only after onCreate.
 */
package com.dradario.guitar;

import android.app.Application;
import android.util.Log;

import com.dradario.analytics.AnalystBuilder;
import com.dradario.analytics.AnalyticsAdapter;
import com.dradario.analytics.FirebaseTracker;
import com.dradario.analytics.answers.AnswersLogger;
import com.dradario.analytics.facebook.FacebookLogger;
import com.dradario.analytics.flurry.FlurryLogger;
import com.dradario.analytics.promo.PromoEventLogger;
import com.dradario.android.util.AndroidLogger;
import com.dradario.core.util.Logger2;
import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.ConfigManager$Builder;
import com.dradario.custoppromos.ConfigManager$BuildType;
import com.dradario.custoppromos.ConfigManager$LogLevel;
import com.dradario.custoppromos.helper.ConfigHelper;
import com.dradario.custoppromos.logger.Logger;
import com.dradario.realguitar.R;
import com.onesignal.OneSignal;

import rx.Observer;
import rx.subjects.PublishSubject;

// Multidex (MultiDexApplication, an AAR of the support library) only splits the APK's dex files, a
// build-tool concern; under a JVM there is no dex limit, so the plain Application is the base.
public class GuitarApplication extends Application {

    private ConfigHelper configHelper;

    private Logger logger;
    private PublishSubject<Void> loadingSubject = PublishSubject.create();

    static {
        // Runs at class load, before onCreate, so Logger2 stays off until GuitarGame's constructor
        // sets it from BuildConfig.DEBUG.
        Logger2.enabled = false;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Setup logging
        logger = new AndroidLogger();

        // Replaces the subject from the field initialiser; ConfigHelper gets this new one, so
        // getLoadingObservable should be read after onCreate.
        loadingSubject = PublishSubject.create();
        ConfigManager$Builder configBuilder = ConfigManager.create(this)
                .logLevel(ConfigManager$LogLevel.ERROR)
                .logger(logger);

        ConfigManager$BuildType type = null;
        // Matches the enum constant by name while ignoring case; if none matches, the error is
        // logged and GOOGLE is used.
        for (ConfigManager$BuildType t : ConfigManager$BuildType.values()) {
            if (t.name().equalsIgnoreCase("google")) {
                type = t;
                break;
            }
        }
        if (type == null) {
            Log.e("RealGuitar Application", "Gradle config contains invalid MarketType");
            type = ConfigManager$BuildType.GOOGLE;
        }

        configHelper = ConfigHelper.instance(configBuilder.buildType(type).isPaid(true).analytics(new AnalyticsAdapter()), loadingSubject);

        new AnalystBuilder()
                .add(new FacebookLogger(this))
                .add(new PromoEventLogger(configHelper))
                .add(new FlurryLogger(this, getString(R.string.flurry_id)))
                .add(new FirebaseTracker(this))
                .add(new AnswersLogger(this))
                .build()
                .setDebugMode(false);


        // Setup OneSignal
        OneSignal.startInit(this).init();
    }

    public final ConfigHelper getConfigHelper() {
        return this.configHelper;
    }

    /**
     * Typed as Observer, so callers push loading signals into the subject rather than subscribe to
     * it.
     */
    public final Observer<Void> getLoadingObservable() {
        return this.loadingSubject;
    }
}
