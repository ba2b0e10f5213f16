/*
 * App stores, each with the URL prefix used to build its store links.
 */
package com.dradario.core.prefs;

public enum Market {
    UNDEFINED(""),
    GOOGLE_PLAY("market://details?id="),
    AMAZON("amzn://apps/android?p=");

    private final String urlPrefix;

    Market(String urlPrefix) {
        this.urlPrefix = urlPrefix;
    }

    /**
     * Matches enum names ignoring case; an unknown or null name throws IllegalArgumentException.
     */
    public static Market fromName(String name) {
        for (Market m: values()) {
            if (m.name().equalsIgnoreCase(name)) {
                return m;
            }
        }
        throw new IllegalArgumentException("invalid Market name");
    }

    public final String getUrlPrefix() {
        return urlPrefix;
    }
}
