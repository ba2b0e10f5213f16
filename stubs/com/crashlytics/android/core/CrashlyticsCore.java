// Stand-in for Crashlytics' com.crashlytics.android.core.CrashlyticsCore and its Builder (obfuscated as com.b.a.c.u and com.b.a.c.v).
package com.crashlytics.android.core;

/**
 * The disabled flag is only stored and printed; no crash reporting runs either way.
 */
public class CrashlyticsCore {
    private final boolean disabled;

    CrashlyticsCore(boolean disabled) {
        this.disabled = disabled;
    }

    @Override
    public String toString() {
        return "CrashlyticsCore[disabled=" + disabled + "]";
    }

    public static class Builder {
        private boolean disabled;

        public Builder disabled(boolean isDisabled) {
            this.disabled = isDisabled;
            return this;
        }

        public CrashlyticsCore build() {
            return new CrashlyticsCore(disabled);
        }
    }
}
