/*
 * Adapts the promo library's Logger to Android logcat, prefixing every tag with "PromoLib: ", so
 * tag "Net" becomes "PromoLib: Net". Every level, errors included, is written with Log.d.
 */
package com.dradario.android.util;

import android.util.Log;

import com.dradario.custoppromos.logger.Logger;

public final class AndroidLogger implements Logger {
	
   private static String prefixTag(String tag) {
        return "PromoLib: " + tag;
    }

    @Override public final void v(final String tag, final String message) {
        Log.d(prefixTag(tag), message);
    }

    @Override public final void e(final String tag, final String message) {
        Log.d(prefixTag(tag), message);
    }

    @Override public final void e(final String tag, final Throwable throwable) {
        // A null throwable logs nothing, and String.valueOf turns a null message into the text
        // "null".
        if (throwable != null) {
            Log.d(prefixTag(tag), String.valueOf(throwable.getMessage()));
        }
    }

    @Override public final void d(final String tag, final String message) {
        Log.d(prefixTag(tag), message);
    }
}
