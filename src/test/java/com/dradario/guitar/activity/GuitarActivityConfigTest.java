/*
 * Each test starts the game through GameStart as the device does and runs frames until the main
 * menu shows, so the splash has already loaded the config before any check. The tests then read
 * what the activity was handed: its native ads, exit dialog, more apps and promo features; whether
 * a destroyed activity keeps its old feature when the loading signal fires again; and where a
 * screen's analytics event lands, both in Robolectric's log and in the promo counters preferences.
 * tearDown stops the loopback config server that GameStart opened.
 */
package com.dradario.guitar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dradario.guitar.GuitarApplication;
import com.dradario.guitar.GuitarApplicationTest;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.screen2.ChooseGuitarScreen;
import com.dradario.guitar.screen2.ScreenType;
import com.dradario.moreapps.model.entity.MoreAppsFeature;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * What the config and the analytics hand on once the game has started as the device starts it
 * (config server off, so the config is the APK's data/promos.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1136dp-h640dp-land-mdpi", application = GuitarApplicationTest.FreshGuitarApplication.class)
public class GuitarActivityConfigTest {

    private GameStart start;
    private GuitarActivity activity;

    @Before
    public void setUp() throws Exception {
        // GameStart has to be built before start(), because its constructor clears the static GL
        // maps and singletons that earlier tests left in the same class loader.
        start = new GameStart();
        activity = start.start();
        start.toMenu(activity);
    }

    @After
    public void tearDown() {
        start.stop();
    }

    @Test
    public void theFourFeaturesReachTheActivity() {
        // Each count of 2 is what the bundled config gives, since the config server answers
        // nothing.
        assertEquals(2, activity.getNativeAdsFeature().getNativeAds().length);
        assertEquals(2, activity.getExitDialogFeature().getExitApps().length);
        assertEquals(2, activity.getMoreAppsFeature().getAppsInfos().length);
        assertTrue(activity.promoInterceptor.getFeature().enable);
    }

    @Test
    public void aDestroyedActivityIsHandedNoLaterFeature() throws Exception {
        MoreAppsFeature before = activity.getMoreAppsFeature();
        // onDestroy is called directly, so the activity object stays reachable and can still be
        // checked after it is destroyed.
        activity.onDestroy();
        // The menu's signal loads the config again, which hands the features on once more.
        ((GuitarApplication) activity.getApplication()).getLoadingObservable().onNext(null);
        // Thirty frames give the reload time to finish and hand on its features; assertSame fails
        // if the destroyed activity was given a new object.
        start.frames(30);
        assertSame(before, activity.getMoreAppsFeature());
    }

    @Test
    public void anEventOfAScreenReachesEveryTracker() throws Exception {
        GuitarGame game = activity.getGame();
        game.screenRouter.open(ScreenType.CHOOSE_GUITAR);
        // The loop stops as soon as the screen changes or after 300 frames, and the assert after
        // it reports a timeout.
        for (int i = 0; i < 300 && !(game.getScreen() instanceof ChooseGuitarScreen); i++) {
            start.frames(1);
        }
        assertTrue(game.getScreen() instanceof ChooseGuitarScreen);

        List<String> trackers = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Only messages that start with "logEvent settings_guitars" count, and the log tag
            // names the tracker; the list is compared in order, so the trackers must log in
            // exactly this order.
            if (item.msg != null && item.msg.startsWith("logEvent settings_guitars")) trackers.add(item.tag);
        }
        assertEquals(List.of("AppEventsLogger", "FlurryAgent", "FirebaseAnalytics"), trackers);
        // Answers is checked separately, by the event name appearing anywhere in a message under
        // its own tag.
        assertTrue(logged("Answers", "settings_guitars"));
        // The promo tracker: counted as a promo event (on the promos' own thread).
        Context app = RuntimeEnvironment.getApplication();
        int promoCount = 0;
        // The promo counter is written on another thread, so the loop polls the preferences
        // between frames, for up to 100 frames, until it reads a nonzero value.
        for (int i = 0; i < 100 && promoCount == 0; i++) {
            start.frames(1);
            promoCount = app.getSharedPreferences("promo_counters", Context.MODE_PRIVATE).getInt("event_settings_guitars", 0);
        }
        // The screen's single event must be counted exactly once, not once per tracker.
        assertEquals(1, promoCount);
    }

    /**
     * Returns true when any message under the tag contains the text, skipping messages that are
     * null.
     */
    private static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg != null && item.msg.contains(text)) return true;
        }
        return false;
    }
}
