/*
 * Decorates another Logger given at construction, with a mode fixed there too; each call that
 * passes reaches that origin unchanged, with the same tag and message or throwable.
 */
package com.dradario.custoppromos.compat;

import com.dradario.custoppromos.ConfigManager$LogLevel;
import com.dradario.custoppromos.logger.Logger;

/**
 * Passes errors always, and verbose and debug lines only in VERBOSE mode.
 */
public class LoggerWithMode implements Logger {
    private final ConfigManager$LogLevel mMode;
    private final Logger mOrigin;

    public LoggerWithMode(ConfigManager$LogLevel mode, Logger origin) {
        mMode = mode;
        mOrigin = origin;
    }

    @Override
    public void v(String tag, String message) {
        // The mode is compared by identity, so ERROR or a null mode drops verbose and debug lines.
        if (mMode == ConfigManager$LogLevel.VERBOSE) {
            mOrigin.v(tag, message);
        }
    }

    @Override
    public void d(String tag, String message) {
        if (mMode == ConfigManager$LogLevel.VERBOSE) {
            mOrigin.d(tag, message);
        }
    }

    @Override
    public void e(String tag, String message) {
        mOrigin.e(tag, message);
    }

    @Override
    public void e(String tag, Throwable throwable) {
        mOrigin.e(tag, throwable);
    }
}
