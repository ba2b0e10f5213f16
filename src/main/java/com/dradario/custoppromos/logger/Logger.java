/*
 * Logging with verbose, debug and error levels, each taking a tag and a message, plus an error
 * form for a throwable; LoggerWithMode filters another Logger by these levels.
 */
package com.dradario.custoppromos.logger;

import android.util.Log;

public interface Logger {
    /**
     * Writes each level to the Android log at that level.
     */
    Logger DEFAULT_ANDROID_IMPL = new Logger() {
        @Override
        public void v(String tag, String message) {
            Log.v(tag, message);
        }

        @Override
        public void d(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void e(String tag, String message) {
            Log.e(tag, message);
        }

        @Override
        public void e(String tag, Throwable throwable) {
            // Log has no error form taking only a throwable, so an empty message is passed and the
            // stack trace is logged with it.
            Log.e(tag, "", throwable);
        }
    };

    void v(String tag, String message);

    void d(String tag, String message);

    void e(String tag, String message);

    void e(String tag, Throwable throwable);
}
