/*
 * Static helpers shared by the loaders: a connectivity check, reading a stream into text, a
 * main-thread assertion, and running a function on a new thread. Each runInThread overload
 * delivers the result back through a Handler or an Activity's UI thread.
 */
package com.dradario.custoppromos.loader;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import rx.functions.Func0;
import rx.functions.Func1;

public class LoadersUtils {
    private LoadersUtils() {
        // no op
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Having no active network counts as unavailable, as does a network that is not yet
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Each line gets '\n' appended, including the last, so "a\r\nb" reads as "a\nb\n". An empty
     * stream gives "", and the stream is closed afterwards.
     */
    public static String getString(InputStream stream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream, "UTF-8"));
        StringBuilder result = new StringBuilder();
        try {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                result.append(line).append('\n');
            }
        } finally {
            try {
                bufferedReader.close();
            } catch (Exception ignore) { }
        }
        return result.toString();
    }

    public static void ensureMainLooper() {
        // The comparison is on looper identity, so any thread other than the main thread fails.
        if (Looper.getMainLooper() != Looper.myLooper())
            throw new IllegalStateException("Method should be started expectedValue main looper");
    }

    /**
     * Each call starts a fresh thread. If fun throws, that thread dies and nothing is posted. A
     * null callback still posts a no-op.
     */
    public static <T> void runInThread(final Handler handler
            , final Func0<T> fun, final Func1<T, Void> callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public final void run() {
                final T result = fun.call();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.call(result);
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Same as the Handler version, but the result is delivered through the activity's UI thread.
     */
    public static <T> void runInThread(final Activity activity
            , final Func0<T> f, final Func1<T, Void> callback) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public final void run() {
                final T result = f.call();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.call(result);
                        }
                    }
                });
            }
        });

        thread.start();
    }
}
