// Stand-in for Crashlytics' com.crashlytics.android.Crashlytics and its Builder (obfuscated as com.b.a.a_2 and com.b.a.b_2).
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

/**
 * Holds the core only for toString; unlike Crashlytics, this stub reports no crashes.
 */
public class Crashlytics extends Kit {
    private final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    @Override
    public String toString() {
        return "Crashlytics[" + core + "]";
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core);
        }
    }
}
