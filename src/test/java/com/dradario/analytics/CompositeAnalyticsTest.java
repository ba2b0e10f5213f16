/*
 * Checks that one analyst, built from the same trackers the app registers, passes each event on to
 * all of them, with the result read from Robolectric's captured log lines. Each tracker's output
 * is looked up under its own log tag. A test passes when some single line under that tag holds
 * every expected fragment. The analyst is a process-wide singleton that may be built only once, so
 * it is cleared by reflection before every test.
 */
package com.dradario.analytics;

import android.app.Application;

import com.dradario.analytics.answers.AnswersLogger;
import com.dradario.analytics.facebook.FacebookLogger;
import com.dradario.analytics.flurry.FlurryLogger;
import com.dradario.realguitar.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = Application.class)
public class CompositeAnalyticsTest {

    @Before
    public void resetAnalyst() throws Exception {
        // Nulls the private static singleton so that each test can call build() again; without
        // this, the second test to build would get the IllegalStateException that
        // analystIsBuiltOnce expects.
        Field instance = AnalystBuilder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The trackers GuitarApplication.onCreate adds (its PromoEventLogger belongs to the promo library). */
    private static AnalyticsTracker buildAsGuitarApplication() {
        Application app = RuntimeEnvironment.getApplication();
        new AnalystBuilder()
                .add(new FacebookLogger(app))
                .add(new FlurryLogger(app, app.getString(R.string.flurry_id)))
                .add(new FirebaseTracker(app))
                .add(new AnswersLogger(app))
                .build()
                .setDebugMode(false);
        // Returns the singleton through getInstance() and not the build() chain, because the chain
        // ends in setDebugMode.
        return AnalystBuilder.getInstance();
    }

    /**
     * Copies the messages of every item ShadowLog captured for the tag, in logged order, so
     * callers can search text without handling LogItem.
     */
    private static List<String> messages(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * True only when one message holds every part. For example, the lines ["logEvent
     * library_addchord", "chord=Am"] with the parts ("library_addchord", "chord=Am") give false,
     * because the parts are split over two lines. An empty list gives false.
     */
    private static boolean anyContains(List<String> messages, String... parts) {
        for (String message : messages) {
            boolean all = true;
            for (String part : parts) {
                all &= message.contains(part);
            }
            if (all) return true;
        }
        return false;
    }

    @Test
    public void oneEventReachesEveryTracker() {
        buildAsGuitarApplication();

        // As ChordLibraryController logs a chord added to the library.
        AnalystBuilder.getInstance().logEvent("library_addchord", new HashMap<String, String>() {{
            put("chord", "Am");
        }});

        assertTrue(anyContains(messages("AppEventsLogger"), "library_addchord", "chord=Am"));
        assertTrue(anyContains(messages("FlurryAgent"), "library_addchord", "chord=Am"));
        assertTrue(anyContains(messages("FirebaseAnalytics"), "library_addchord", "chord=Am"));
        assertTrue(anyContains(messages("Answers"), "library_addchord", "chord=Am"));
        // List.contains compares with equals, so the whole Flurry init line must match, not just a
        // fragment of it.
        assertTrue(messages("FlurryAgent").contains("init FLURRY_API_KEY"));
    }

    @Test
    public void timedEventEndsUnderItsName() {
        buildAsGuitarApplication();

        // As ChooseGuitarScreen opens and leaves the guitar settings.
        AnalystBuilder.get().logEvent("settings_guitars", true);
        AnalystBuilder.get().endTimedEvent("settings_guitars");

        List<String> flurry = messages("FlurryAgent");
        // indexOf finds the first line that is exactly equal, or -1 when there is none. So an end
        // line that is missing (-1) or logged before the start fails the second assert.
        int start = flurry.indexOf("logEvent settings_guitars timed=true");
        int end = flurry.indexOf("endTimedEvent settings_guitars");
        assertTrue(start >= 0);
        assertTrue(end > start);
    }

    @Test
    public void analystIsBuiltOnce() {
        try {
            // The instance was nulled in @Before, so this get must throw before any build.
            AnalystBuilder.getInstance();
            fail("get before build");
        } catch (IllegalStateException expected) {
        }
        buildAsGuitarApplication();
        try {
            // A second build throws even with a different tracker, so only the first registration
            // counts.
            new AnalystBuilder().add(new NoOpAnalytics()).build();
            fail("second build");
        } catch (IllegalStateException expected) {
        }
    }
}
