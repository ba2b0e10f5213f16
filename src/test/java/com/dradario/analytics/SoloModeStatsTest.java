/*
 * Checks how SoloModeStats reports one song: it opens a timed session event and gathers counters
 * and navigation taps. At the end it sends them as two parameter events and closes the session. A
 * recording tracker is installed as the only analyst before each test, after the static singleton
 * is cleared by reflection so that build() is allowed again. The tests then compare the exact
 * ordered calls or expect bad names to be rejected.
 */
package com.dradario.analytics;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

public class SoloModeStatsTest {

    /**
     * Each entry is the call kind followed by its arguments, so that one list equality checks the
     * order, names, flags and maps of every call.
     */
    private final List<List<Object>> sent = new ArrayList<>();

    @Before
    public void buildAnalyst() throws Exception {
        Field instance = AnalystBuilder.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        new AnalystBuilder().add(new AnalyticsTracker() {
            @Override public void sendEvent(String s) {
                sent.add(List.of("event", s));
            }

            @Override public void sendTimedEvent(String s, boolean b) {
                sent.add(List.of("timed", s, b));
            }

            @Override public void sendEventWithParams(String s, Map<String, String> params) {
                // Copies the map, so the entry records the parameters as they were at send time,
                // whatever the caller later does with its own map.
                sent.add(List.of("params", s, new HashMap<>(params)));
            }

            @Override public void sendScreen(String s) {
                // "end" is this test's label for sendScreen; the expected list shows SoloModeStats
                // closing its session through that call with the session name.
                sent.add(List.of("end", s));
            }

            @Override public void setDebugMode(boolean enable) {
            }
        }).build();
    }

    @Test
    public void countersAreSummedAtTheEndOfASong() {
        // As PracticePresenter runs one song of its second solo-mode session.
        SoloModeStats stats = new SoloModeStats(2);
        stats.sendStart();
        stats.setParam("Hand", "Standard");
        stats.incrementEvent("List_Open");
        stats.incrementEvent("Unique_Played");
        // Two increments of the same counter must be summed, and they arrive as the string "2".
        stats.incrementEvent("Unique_Played");
        stats.incrementEvent("Unique_Learned");
        // Navigation names are counted apart from the event counters and are sent in their own
        // "Song_End" event.
        stats.incrementNavigation("Restart");
        stats.incrementNavigation("Finish");
        stats.sendEnd();

        Map<String, String> counters = new HashMap<>();
        counters.put("Hand", "Standard");
        counters.put("List_Open", "1");
        counters.put("Unique_Played", "2");
        counters.put("Unique_Learned", "1");
        Map<String, String> navigation = new HashMap<>();
        navigation.put("Restart", "1");
        navigation.put("Finish", "1");
        // The maps are HashMaps compared with equals, so key order does not matter, but the order
        // of the four calls does: timed start, counters with the Hand param, navigation, then end.
        assertEquals(List.of(
                List.of("timed", "SoloMode2", true),
                List.of("params", "SoloMode2", counters),
                List.of("params", "Song_End", navigation),
                List.of("end", "SoloMode2")), sent);
    }

    @Test
    public void unknownNamesAreRejected() {
        // The two name sets are disjoint, and each increment method checks only its own set.
        SoloModeStats stats = new SoloModeStats(1);
        try {
            stats.incrementEvent("Restart");
            fail("navigation name taken as a counter");
        } catch (IllegalArgumentException expected) {
        }
        try {
            stats.incrementNavigation("List_Open");
            fail("counter name taken as a navigation");
        } catch (IllegalArgumentException expected) {
        }
        try {
            stats.setParam("Tuning", "Drop D");
            fail("unknown param");
        } catch (IllegalArgumentException expected) {
        }
    }
}
