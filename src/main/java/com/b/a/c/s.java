/*
 * Runnable that passes the given report to the sender at crash time, but only when the helper
 * check on the context passes; otherwise run() does nothing.
 */
package com.b.a.c;

import android.content.Context;

final class s implements Runnable {
    private final Context a;
    private final bj b;
    private final bk c;

    public s(Context context, bj report, bk sender) {
        this.a = context;
        this.b = report;
        this.c = sender;
    }

    @Override
    public final void run() {
        if (io.fabric.sdk.android.services.b.k.l(this.a)) {
            io.fabric.sdk.android.e.d().a("CrashlyticsCore", "Attempting to send crash report at time of crash...");
            c.a(this.b);
        }
    }
}
