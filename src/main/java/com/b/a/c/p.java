/*
 * Asks the user to opt in through a dialog built from the settings and shown on the kit's current
 * activity, then returns the dialog's answer. With no activity, or one that is finishing, it
 * returns true without asking.
 */
package com.b.a.c;

import android.app.Activity;

final class p implements bo {
    final bg b;
    private final io.fabric.sdk.android.l a;
    private final io.fabric.sdk.android.services.e.o c;

    public p(io.fabric.sdk.android.l kit, bg optInPreferences, io.fabric.sdk.android.services.e.o settings) {
        this.a = kit;
        this.b = optInPreferences;
        this.c = settings;
    }

    @Override
    public final boolean a() {
        Activity activity = a.n().a();
        if (activity != null && !activity.isFinishing()) {
            h listener = new h() {
                @Override
                public final void a(boolean optedIn) {
                    b.a(true);
                }
            };
            final g dialog = g.a(activity, this.c, listener);
            // Only showing the dialog moves to the UI thread; this thread goes on to call b() and
            // then returns the answer read from c().
            activity.runOnUiThread(new Runnable() {
                public final void run() {
                    dialog.a();
                }
            });
            io.fabric.sdk.android.e.d().a("CrashlyticsCore", "Waiting for user opt-in.");
            dialog.b();
            return dialog.c();
        } else {
            return true;
        }
    }
}
