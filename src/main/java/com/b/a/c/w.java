/*
 * Callable that checks the marker: it yields FALSE when the marker is absent, and otherwise logs
 * the find, asks the marker to delete itself and yields TRUE.
 */
package com.b.a.c;

import java.util.concurrent.Callable;

final class w implements Callable {
    private final y a;

    public w(y marker) {
        this.a = marker;
    }

    @Override
    public final Object call() throws Exception {
        Boolean result;
        if (!a.b()) {
            result = Boolean.FALSE;
        } else {
            io.fabric.sdk.android.e.d().a("CrashlyticsCore", "Found previous crash marker.");
            a.c();
            result = Boolean.TRUE;
        }
        return result;
    }
}
