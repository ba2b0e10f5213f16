// Stand-in for Answers' com.crashlytics.android.answers.Answers (obfuscated as com.b.a.a.a_2).
package com.crashlytics.android.answers;

import android.util.Log;

/**
 * logCustom only logs to logcat; nothing is sent.
 */
public class Answers {
    private static final String TAG = "Answers";

    private static final Answers INSTANCE = new Answers();

    public static Answers getInstance() {
        return INSTANCE;
    }

    public void logCustom(CustomEvent event) {
        Log.d(TAG, "logCustom " + event);
    }
}
