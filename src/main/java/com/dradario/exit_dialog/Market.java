/*
 * Store markets, each with a developer page URL and a format string for one app's store link.
 * buildAppUrl fills the first slot with the target app's package for this market, and the second
 * with an encoded equals sign plus the source app's analytics name.
 */
package com.dradario.exit_dialog;

import java.util.Arrays;
import java.util.Locale;

import kotlin.jvm.internal.StringCompanionObject;

public enum Market {

    GOOGLE_PLAY("https://play.google.com/store/apps/dev?id=DEVELOPER_ID",
            "https://play.google.com/store/apps/details?id=%1$s&referrer=utm_source%2$s_exit_popup"),

    AMAZON("https://www.amazon.com/s/ref=bl_sr_mobile-apps?_encoding=UTF8&field-brandtextbin=ExampleStudio&node=2350149011",
            "amzn://apps/android?p=%1$s&referrer=utm_source%2$s_exit_popup");

    private final String developerUrl;
    private final String appUrlScheme;

    Market(String developerUrl, String appUrlScheme) {
        this.developerUrl = developerUrl;
        this.appUrlScheme = appUrlScheme;
    }

    public final String buildAppUrl(AppModel from, AppModel to) {
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        Locale locale = Locale.ENGLISH;
        String format = appUrlScheme;
        // Example: from GUITAR_FREE to PIANO_PAID on GOOGLE_PLAY gives
        // details?id=com.dradario.realpiano&referrer=utm_source%3Dguitar_free_exit_popup, where
        // %3D is the percent-encoded equals sign that the format leaves out.
        Object[] args = new Object[]{to.packageFor(this), "%3D" + from.getAnalyticsName()};
        return String.format(locale, format, Arrays.copyOf(args, args.length));
    }

    public final String getDeveloperUrl() {
        return developerUrl;
    }
}
