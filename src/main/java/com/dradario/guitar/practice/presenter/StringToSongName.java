/*
 * Func1 that lower-cases a String with Locale.ENGLISH, so the result does not depend on the device
 * locale: "Blue Sky" becomes "blue sky". parseSong uses it as its first mapping step.
 */
package com.dradario.guitar.practice.presenter;

import java.util.Locale;

import rx.functions.Func1;

final class StringToSongName implements Func1 {
    private static final StringToSongName INSTANCE;

    private StringToSongName() {
    }

    @Override
    public final Object call(Object obj) {
        return ((String) obj).toLowerCase(Locale.ENGLISH);
    }

    static {
        INSTANCE = new StringToSongName();
    }

    public static Func1 instance() {
        return INSTANCE;
    }
}
