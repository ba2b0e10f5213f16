/*
 * Builds DefaultMoreAppsPresenter over an AndroidMoreAppsLauncher on a Robolectric activity, fed
 * the parsed moreapps feature, the google_play market and an EventRecorder. setUp installs piano
 * and registers handlers for the drums store intent and piano's launcher intent, so the launcher
 * can resolve both. The inner View appends each call it receives to shown, the recorder collects
 * analytics strings in events, and started() pulls the next intent the activity launched.
 */
package com.dradario.moreapps.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.dradario.analytics.EventRecorder;
import com.dradario.core.prefs.AppConfigBuilder;
import com.dradario.core.prefs.Market;
import com.dradario.custoppromos.features.UnresolvedFeature;
import com.dradario.moreapps.MoreAppsView;
import com.dradario.moreapps.launcher.AndroidMoreAppsLauncher;
import com.dradario.moreapps.model.entity.AppModel;
import com.dradario.moreapps.model.entity.MoreAppsFeature;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * More Apps as the screen drives it, with the "moreapps" feature of data/promos.json (drums, then
 * piano), the launcher made on the activity as PlatformHelper makes it: the cards the view is given,
 * and what a tap on the centred card starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class DefaultMoreAppsPresenterTest {
    private static final String DRUMS_STORE = "market://details?id=com.dradario.drums&referrer=utm_source%3Dguitar_moreapps";

    private final EventRecorder recorder = new EventRecorder();
    /**
     * Same list the recorder appends to, so assertions see recorded events directly.
     */
    private final List<String> events = recorder.events;
    /**
     * View calls in order: app names from showApps, then "select i" and "close".
     */
    private final List<String> shown = new ArrayList<>();
    private Application app;
    private Activity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // setup() runs the activity through create, start and resume, so it can start other
        // activities.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PackageInfo piano = new PackageInfo();
        piano.packageName = "com.dradario.piano";
        // Marks piano as installed, which the feature's hide or move setting acts on.
        shadowOf(app.getPackageManager()).installPackage(piano);
        // Lets the drums store view intent resolve to a handler in the com.android.vending
        // package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(DRUMS_STORE)), handler("com.android.vending"));
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.dradario.piano"),
                handler("com.dradario.piano"));
    }

    private static ResolveInfo handler(String packageName) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = packageName;
        info.activityInfo.name = packageName + ".Main";
        return info;
    }

    /**
     * Replacements come in pairs, old text then new, and an odd count fails on the missing
     * partner. These are plain text swaps on the JSON, so an old string that does not match the
     * asset's spelling exactly, such as "\"hideInstalledApps\":true", leaves the JSON unchanged.
     */
    private MoreAppsFeature feature(String... replacements) throws Exception {
        InputStream in = app.getAssets().open("data/promos.json");
        JSONObject config = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        in.close();
        String json = config.getJSONObject("features").getJSONObject(MoreAppsFeature.NAME).toString();
        for (int i = 0; i < replacements.length; i += 2) {
            json = json.replace(replacements[i], replacements[i + 1]);
        }
        return new UnresolvedFeature(new JSONObject(json)).as(MoreAppsFeature.class);
    }

    private DefaultMoreAppsPresenter presenter(MoreAppsFeature feature) {
        return new DefaultMoreAppsPresenter(new AndroidMoreAppsLauncher(activity, feature, "guitar"),
                new AppConfigBuilder().setMarket(Market.fromName("google_play")).build(), recorder);
    }

    private Intent started() {
        // Returns null when nothing has been started since the last call.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void installedAppsAreHiddenAndATapOpensTheStorePage() throws Exception {
        DefaultMoreAppsPresenter presenter = presenter(feature());
        presenter.attachView(new View());

        // Default settings hide installed apps, so piano is dropped and drums is selected at 0.
        assertEquals(List.of("drums", "select 0"), shown);
        // The card is reported shown before the click, giving the impression event that precedes
        // the click event.
        presenter.onAppShown(0);
        presenter.onAppClicked(0);

        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(DRUMS_STORE, store.getDataString());
        assertEquals(List.of("more_apps_impression {appname=drums, version=new}",
                "more_apps_click {appname=drums, version=new}"), events);
    }

    @Test
    public void installedAppMovedLastIsLaunchedOnlyWhenCentred() throws Exception {
        // Swapping the two flags keeps installed piano but moves it after drums.
        DefaultMoreAppsPresenter presenter = presenter(feature("\"hideInstalledApps\":true", "\"hideInstalledApps\":false",
                "\"moveInstalledApps\":false", "\"moveInstalledApps\":true"));
        presenter.attachView(new View());
        assertEquals(List.of("drums", "piano", "select 0"), shown);

        // Card 1 is not centred yet, so this click starts nothing.
        presenter.onAppClicked(1);
        assertNull(started());

        presenter.onAppShown(1);
        presenter.onAppClicked(1);
        Intent launch = started();
        assertEquals("com.dradario.piano", launch.getComponent().getPackageName());
        // Launching an installed app records no click event, only the impression.
        assertEquals(List.of("more_apps_impression {appname=piano, version=new}"), events);
    }

    @Test
    public void backClosesTheView() throws Exception {
        DefaultMoreAppsPresenter presenter = presenter(feature());
        presenter.attachView(new View());

        // Back ends with a close call on the view and a single exit event.
        presenter.onExit();

        assertEquals("close", shown.get(shown.size() - 1));
        assertEquals(List.of("exit_moreapps"), events);
    }

    /**
     * Records the presenter's view calls; progress is ignored.
     */
    private final class View implements MoreAppsView {
        @Override
        public void close() {
            shown.add("close");
        }

        @Override
        public void selectItem(int index) {
            shown.add("select " + index);
        }

        @Override
        public void showApps(List<AppModel> apps) {
            for (AppModel app : apps) {
                shown.add(app.getName());
            }
        }

        @Override
        public void showProgress() {
        }
    }
}
