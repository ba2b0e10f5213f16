/*
 * Handles exit dialog events. Each callback first sends an analytics event tagged with the current
 * AppModel's name, and some then open a store page and end the app. ExitDialogFactory supplies the
 * activity, market and model through setters before the dialog appears; until then, the store
 * actions only log. Event names and the view action are static strings set in the static
 * initializer and exposed through getters, which ExitEventKeys forwards to.
 */
package com.dradario.exit_dialog;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.dradario.analytics.AnalyticsTracker;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

public abstract class ExitDialogPresenter implements ExitDialogListener {

    private static String viewAction;
    private static String impressionEvent;
    private static String yesEvent;
    private static String noEvent;
    private static String moreAppsEvent;
    private static String bannerClickEvent;
    private static String appNameKey;

    private AppModel appModel;
    private Activity activity;
    private Market market;
    private final AnalyticsTracker analytics;


    protected ExitDialogPresenter(AnalyticsTracker analytics) {
        this.analytics = analytics;
    }

    @Override
    public final void onImpression() {
        trackEvent(getImpressionEvent$ads_release());
    }

    @Override
    public final void onMoreApps() {
        trackEvent(getMoreAppsEvent$ads_release());

        // Without an activity or a market there is no page to open, so the app is neither
        // redirected nor terminated.
        if (activity != null && market != null) {
            openStoreUri(activity, market.getDeveloperUrl());
            finishAndKill();
        }
    }

    @Override
    public final void onBannerClick() {
        trackEvent(getBannerClickEvent$ads_release());

        if (activity == null || market == null || appModel == null) return;

        // The current app's model is found by its own package name and supplies the referrer's
        // analytics name; findAppModel throws if this package is in no AppModel entry.
        String uri = market.buildAppUrl(ExitDialogFactory.findAppModel(activity.getPackageName(), market), appModel);
        openStoreUri(activity, uri);
        finishAndKill();
    }

    @Override
    public final void onExitYes() {
        trackEvent(getYesEvent$ads_release());
        finishAndKill();
    }

    @Override
    public final void onExitNo() {
        // Only logs, so the activity and process keep running.
        trackEvent(getNoEvent$ads_release());
    }

    /**
     * Finishes the activity unless it is already finishing, then kills this process even when
     * activity is null, so callers should not expect code after this call to run.
     */
    private void finishAndKill() {
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }

        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private static void openStoreUri(Activity activity, String uri) {
        Intent intent = new Intent(getViewAction$ads_release());
        intent.setData(Uri.parse(uri));
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    public final void setActivity(Activity activity) {
        this.activity = activity;
    }

    public final void setMarket(Market market) {
        this.market = market;
    }

    public final void setAppModel(AppModel appModel) {
        this.appModel = appModel;
    }

    private void trackEvent(String event) {
        if (analytics != null) {

            // Sends one parameter keyed by appNameKey. Its value is the enum constant name, such
            // as PIANO_PAID, not the analytics name, and it is null before setAppModel.
            analytics.sendEventWithParams(event, MapsKt.mapOf(
                    TuplesKt.to(ExitEventKeys.getAppNameKey$ads_release(Companion), appModel != null ? appModel.name() : null)
            ));
        }
    }

    /**
     * Created in the static block and passed as the receiver argument to
     * ExitEventKeys.getAppNameKey$ads_release.
     */
    public static final ExitEventKeys Companion;

    public static final String getViewAction$ads_release() {
        return viewAction;
    }

    public static final String getImpressionEvent$ads_release() {
        return impressionEvent;
    }

    public static final String getYesEvent$ads_release() {
        return yesEvent;
    }

    public static final String getNoEvent$ads_release() {
        return noEvent;
    }

    public static final String getMoreAppsEvent$ads_release() {
        return moreAppsEvent;
    }

    public static final String getBannerClickEvent$ads_release() {
        return bannerClickEvent;
    }

    public static final String getAppNameKey$ads_release() {
        return appNameKey;
    }

    static {
        // The value equals Intent.ACTION_VIEW; openStoreUri builds its intent with it.
        ExitDialogPresenter.viewAction = "android.intent.action.VIEW";
        ExitDialogPresenter.impressionEvent = "exit_impression";
        ExitDialogPresenter.yesEvent = "exit_yes";
        ExitDialogPresenter.noEvent = "exit_no";
        ExitDialogPresenter.moreAppsEvent = "exit_moreapps_click";
        ExitDialogPresenter.bannerClickEvent = "exit_banner_click";
        ExitDialogPresenter.appNameKey = "app_name";
        Companion = new ExitEventKeys((byte) 0);
    }
}
