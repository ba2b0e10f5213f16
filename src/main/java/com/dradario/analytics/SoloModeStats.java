/*
 * Counts what happens during one solo-mode session and reports it at the end. sendStart opens a
 * timed event named after the mode id, and the increment and set methods change the counters and
 * the hand setting. sendEnd sends the mode event and a Song_End event with their counts, then
 * calls sendScreen with the mode name. Every key is fixed in the constructor, and the mutators
 * throw IllegalArgumentException for any other name.
 */
package com.dradario.analytics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public final class SoloModeStats {

    private int soloModeId;

    private final Map<String, Integer> eventCounters;
    private final HashMap<String, String> paramValues;

    private final Map<String, Integer> navigationCounters;
    private final HashMap<String, String> songParams;

    public SoloModeStats(int soloModeId) {
        this.soloModeId = soloModeId;

        navigationCounters = new HashMap<>();
        navigationCounters.put("Finish", 0);
        navigationCounters.put("TrackList", 0);
        navigationCounters.put("Restart", 0);

        eventCounters = new HashMap<>();
        eventCounters.put("List_Open", 0);
        eventCounters.put("List_Closed", 0);
        eventCounters.put("Unique_Learned", 0);
        eventCounters.put("Unique_Played", 0);
        eventCounters.put("No_Unique_Learned", 0);
        eventCounters.put("No_Unique_Played", 0);
        eventCounters.put("Promo_Impression", 0);
        eventCounters.put("Song_Unlocked", 0);

        // Only Hand exists here, so setParam accepts no other key, and Hand goes out with every
        // mode event whether it was set or not.
        paramValues = new HashMap<>();
        paramValues.put("Hand", "");

        songParams = new HashMap<>();
    }

    public void sendStart() {
        AnalystBuilder.get().sendTimedEvent(soloModeName(soloModeId), true);
    }

    public void sendEnd() {
        final String name = soloModeName(soloModeId);
        // collectPositive writes into paramValues and songParams themselves, so counts stay in
        // them, and a second sendEnd sends them again along with any newer counts.
        AnalystBuilder.get().sendEventWithParams(name, collectPositive(eventCounters, paramValues));
        AnalystBuilder.get().sendEventWithParams("Song_End", collectPositive(navigationCounters, songParams));
        AnalystBuilder.get().sendScreen(name);
    }


    private static String soloModeName(int i) {
        // Locale.ENGLISH keeps ASCII digits: id 3 gives "SoloMode3".
        return String.format(Locale.ENGLISH, "SoloMode%d", i);
    }

    // Copies every counter above zero into the target map as text.
    private static HashMap<String, String> collectPositive(Map<String, Integer> counters, HashMap<String, String> target) {
        for (Map.Entry<String, Integer> entry : counters.entrySet()) {
            // Zero counts are left out: with Unique_Played at 2 and the rest at 0, only
            // Unique_Played="2" is added.
            if (entry.getValue() > 0) {
                target.put(entry.getKey(), "" + entry.getValue());
            }
        }
        return target;
    }


    public void incrementEvent(String paramName) {
        final Integer value = eventCounters.get(paramName);
        if (value == null) {
            throw new IllegalArgumentException("invalid param name");
        }
        eventCounters.put(paramName, value + 1);
    }

    public void setParam(String paramName, String paramValue) {
        if (paramValues.get(paramName) == null) {
            throw new IllegalArgumentException("invalid param name");
        }
        paramValues.put(paramName, paramValue);
    }

    public void incrementNavigation(String buttonName) {
        final Integer value = navigationCounters.get(buttonName);
        if (value == null) {
            throw new IllegalArgumentException("invalid param name");
        }
        navigationCounters.put(buttonName, value + 1);
    }
}
