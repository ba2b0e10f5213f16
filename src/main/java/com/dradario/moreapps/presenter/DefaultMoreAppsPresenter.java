/*
 * Presenter for the more-apps screen that mediates between a MoreAppsView, an AppRepository model
 * built from the launcher and config, and an optional analytics tracker. The view is held only
 * between attachView and detachView; attaching loads the model, shows the list and restores the
 * selection. selectedIndex is shared state: onAppShown sets it and onAppClicked acts only on the
 * index that matches it. Every tracking call is skipped when no tracker was supplied.
 */
package com.dradario.moreapps.presenter;

import com.dradario.analytics.AnalyticsTracker;
import com.dradario.core.prefs.AppConfig;
import com.dradario.moreapps.MoreAppsLauncher;
import com.dradario.moreapps.MoreAppsModel;
import com.dradario.moreapps.MoreAppsPresenter;
import com.dradario.moreapps.MoreAppsView;
import com.dradario.moreapps.model.AppRepository;
import com.dradario.moreapps.model.entity.AppModel;

import java.util.List;
import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DefaultMoreAppsPresenter implements MoreAppsPresenter {
   private final MoreAppsLauncher resolver;
   private final AppConfig appConfig;
   private final MoreAppsModel model;
   /**
    * May be null; trackEvent and trackAppEvent then send nothing.
    */
   private AnalyticsTracker analytics;
   private MoreAppsView view;
   /**
    * Starts at 0 and survives detach and reattach, so the same item is reselected if it is still
    * in range.
    */
   private int selectedIndex;
   private static String exitEvent;
   private static String enterEvent;
   private static String impressionEvent;
   private static String clickEvent;
   private static String appNameKey;
   private static String versionKey;
   private static String newValue;
   public static final PresenterCompanion companion;

   @Override
   public final void onEnter(MoreAppsView view) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      // Uses the passed view and does not store it; only attachView sets this.view.
      this.trackEvent(enterEvent);
      view.showProgress();
   }

   @Override
   public final boolean onExit() {
      this.trackEvent(exitEvent);
      MoreAppsView currentView = this.view;
      // With no attached view the exit event is still tracked and true is still returned.
      if(currentView != null) {
         currentView.close();
      }

      // Always true, so the screen's back press is treated as handled in every case.
      return true;
   }

   @Override
   public final void attachView(MoreAppsView view) {
      Intrinsics.checkParameterIsNotNull(view, "view");
      this.view = view;
      // The model is reloaded on each attach, and progress is shown before the list is read.
      this.model.load();
      view.showProgress();
      List<AppModel> apps = this.model.getApps();
      if(!apps.isEmpty()) {
         view.showApps(apps);
         int index = this.selectedIndex;
         int lastIndex = apps.size() - 1;
         // Fall back to the first item when the stored index is out of range
         this.selectedIndex = index >= 0 && index <= lastIndex ? index : 0;
         view.selectItem(this.selectedIndex);
      }

   }

   @Override
   public final void detachView() {
      this.view = (MoreAppsView)null;
   }

   @Override
   public final void onAppClicked(int index) {
      // Clicks on any item other than the currently shown one are ignored.
      if(index == this.selectedIndex) {
         AppModel app = this.model.getApp(index);
         if(app != null) {
            // Launching an installed app sends no analytics; only the store path below tracks a
            // click.
            if(app.isInstalled()) {
               String packageName = app.getPackageName();
               this.resolver.launchApp(packageName);
            } else {
               String name = app.getName();
               String packageName = app.getPackageName();
               String marketUrl = app.getMarket().getUrlPrefix();
               Intrinsics.checkExpressionValueIsNotNull(marketUrl, "app.market.url");
               // Example: an app named "X" sends "more_apps_click" with {appname=X, version=new}.
               this.trackAppEvent(clickEvent, appNameKey, name);
               this.resolver.openUrl(marketUrl + packageName);
            }
         }
      }

   }

   @Override
   public final void onAppShown(int index) {
      // Stored without a range check; an out-of-range index is only corrected on the next
      // attachView.
      this.selectedIndex = index;
      AppModel app = this.model.getApp(this.selectedIndex);
      // getApp may return null, and then no impression is tracked.
      if(app != null) {
         this.trackAppEvent(impressionEvent, appNameKey, app.getName());
      }

   }

   private final void trackEvent(String event) {
      AnalyticsTracker tracker = this.analytics;
      if(tracker != null) {
         tracker.sendEvent(event);
      }

   }

   private final void trackAppEvent(String event, String appName, String version) {
      AnalyticsTracker tracker = this.analytics;
      if(tracker != null) {
         // The third parameter becomes the value for the key in the second, and "version" is
         // always paired with "new".
         tracker.sendEventWithParams(event, (Map)MapsKt.mapOf(TuplesKt.to(appName, version), TuplesKt.to(versionKey, newValue)));
      }

   }

   public DefaultMoreAppsPresenter(MoreAppsLauncher resolver, AppConfig appConfig, AnalyticsTracker analytics) {
      Intrinsics.checkParameterIsNotNull(resolver, "resolver");
      Intrinsics.checkParameterIsNotNull(appConfig, "appConfig");
      this.resolver = resolver;
      this.appConfig = appConfig;
      this.analytics = analytics;
      // The presenter builds and owns its model, sharing the same launcher with it.
      this.model = (MoreAppsModel)(new AppRepository(this.resolver, this.appConfig));
   }

   static {
      companion = new PresenterCompanion((byte)0);
      exitEvent = "exit_moreapps";
      enterEvent = "enter_moreapps";
      impressionEvent = "more_apps_impression";
      clickEvent = "more_apps_click";
      appNameKey = "appname";
      versionKey = "version";
      newValue = "new";
   }
}
