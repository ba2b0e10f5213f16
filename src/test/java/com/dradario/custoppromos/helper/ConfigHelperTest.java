/*
 * Runs ConfigHelper end to end against a loopback server that gives no config, so the promotions
 * feature comes from the bundled asset. The first test reads that feature. It then pauses and
 * resumes an activity while moving the stored last-session time before and after the timeout, and
 * watches the launch and session counters kept in preferences. The second test counts one event,
 * reloads the config and checks that the event is not counted again. Each test subscribes first,
 * fires the start subject, and then polls while idling the main looper.
 */
package com.dradario.custoppromos.helper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.dradario.custoppromos.ConfigManager;
import com.dradario.custoppromos.ConfigManager$LogLevel;
import com.dradario.custoppromos.Counter;
import com.dradario.custoppromos.PromoEvent;
import com.dradario.custoppromos.PromoConstants.DefaultEvents;
import com.dradario.custoppromos.compat.modules.ActivePromos;
import com.dradario.custoppromos.promos.counter.PreferencesCounterFactory;
import com.dradario.custoppromos.loader.NoConfigServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

/**
 * Started as the application starts it: the config server answers nothing, so the features come
 * from the asset; a return to the app after longer than the config's session timeout (10 minutes)
 * counts a new session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = HelperTestApplication.class)
public class ConfigHelperTest {
    /**
     * One minute in milliseconds, used to move the stored session time.
     */
    private static final long MINUTE = 60 * 1000;

    /**
     * A new server for each test; stopping it after the test also clears the config URL property
     * it set.
     */
    private NoConfigServer server;

    @Before
    public void setUp() throws Exception {
        // One helper a process; Robolectric runs the tests of a class in one class loader.
        Field instance = ConfigHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        // Clears the static instance so that ConfigHelper.instance builds a new helper from this
        // test's manager and subject.
        instance.set(null, null);
        server = new NoConfigServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls a condition up to 500 times at 10 ms, about 5 seconds, idling the main looper between
     * checks; on timeout it returns quietly, so the assertions that follow must catch a condition
     * that never held.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Lets events still on their way be counted.
     */
    private static void settle() throws InterruptedException {
        // A fixed 30 rounds, about 300 ms, with no condition; it is used before asserting that a
        // counter did not move.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Writes the last session time straight into the preferences file and key the session logic
     * reads, so a return from the background can be made to look 9 or 11 minutes late.
     */
    private static void setLastSessionTime(Application app, long time) {
        app.getSharedPreferences("promo_user_options", Context.MODE_PRIVATE).edit().putLong("session_time", time).commit();
    }

    @Test
    public void featuresFromAssetAndSessionsAfterTimeout() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        BehaviorSubject<Void> start = BehaviorSubject.create();
        ConfigHelper helper = ConfigHelper.instance(ConfigManager.create(app).logLevel(ConfigManager$LogLevel.VERBOSE), start);
        final List<ActivePromos> promotions = new ArrayList<>();
        helper.onFeature("promotions", ActivePromos.class).subscribe(new Action1<ActivePromos>() {
            @Override
            public void call(ActivePromos feature) {
                promotions.add(feature);
            }
        });
        start.onNext(null);
        waitFor(() -> !promotions.isEmpty());

        // The three names and the 10-minute timeout come from the bundled asset, because the
        // server returns no config.
        assertEquals(List.of("sale_graphics", "taylor_contest", "rate_alert"), List.of(promotions.get(0).getPromotions()));
        assertEquals(10, promotions.get(0).getSessionTimeout());

        // New factories over the same preferences read the counts that the helper writes.
        final Counter sessions = new PreferencesCounterFactory(app).getForEvent(DefaultEvents.OnSession);
        final Counter launches = new PreferencesCounterFactory(app).getForEvent(DefaultEvents.OnLaunch);
        // setup() runs the activity up to resumed, which counts one launch and, as the first
        // start, one session.
        ActivityController<HelperTestActivity> activity = Robolectric.buildActivity(HelperTestActivity.class).setup();
        waitFor(() -> launches.get() == 1 && sessions.get() == 1);
        assertEquals("the first start is a session", 1, sessions.get());

        activity.pause().stop();
        // 9 minutes is within the 10-minute timeout, so the resume counts a launch but no session.
        setLastSessionTime(app, System.currentTimeMillis() - 9 * MINUTE);
        activity.start().resume();
        waitFor(() -> launches.get() == 2);
        // Only the launch is waited for; settle gives a session that is wrongly counted time to
        // show before the check.
        settle();
        assertEquals("back within the timeout", 1, sessions.get());

        activity.pause().stop();
        // 11 minutes is past the timeout, so this resume counts both a launch and a session.
        setLastSessionTime(app, System.currentTimeMillis() - 11 * MINUTE);
        activity.start().resume();
        waitFor(() -> launches.get() == 3 && sessions.get() == 2);
        assertEquals("back after the timeout", 2, sessions.get());
    }

    @Test
    public void anEventIsCountedOnceWhenTheConfigLoadsAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BehaviorSubject<Void> start = BehaviorSubject.create();
        ConfigHelper helper = ConfigHelper.instance(ConfigManager.create(app).logLevel(ConfigManager$LogLevel.VERBOSE), start);
        final List<Boolean> loads = new ArrayList<>();
        // Each finished config load emits once, so the size of the list tells the first load from
        // the reload.
        helper.getInitializeObservable().subscribe(loads::add);
        Robolectric.buildActivity(HelperTestActivity.class).setup();
        start.onNext(null);
        waitFor(() -> loads.size() == 1);

        final Counter counter = new PreferencesCounterFactory(app).getForEvent("enter_moreapps");
        // The event is counted under its own name by the preferences counter.
        helper.onEvent(PromoEvent.fromString("enter_moreapps"));
        waitFor(() -> counter.get() == 1);
        // A second load of the config; the event already counted must not be counted again as a
        // result.
        helper.loadConfig();
        waitFor(() -> loads.size() == 2);
        settle();

        assertEquals(1, counter.get());
    }
}
