// Stand-in for Fabric's io.fabric.sdk.android.Fabric and its Builder (obfuscated as io.fabric.sdk.android.e and .f).
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

import java.util.Arrays;

/**
 * with stores and logs the first Fabric only; no kit is started, and Builder ignores its context.
 */
public final class Fabric {
    private static final String TAG = "Fabric";

    private static Fabric singleton;

    private final Kit[] kits;

    private Fabric(Kit[] kits) {
        this.kits = kits;
    }

    public static synchronized boolean isInitialized() {
        return singleton != null;
    }

    public static synchronized Fabric with(Fabric fabric) {
        if (singleton == null) {
            singleton = fabric;
            Log.d(TAG, "with " + Arrays.toString(fabric.kits));
        }
        return singleton;
    }

    public static final class Builder {
        private Kit[] kits = new Kit[0];

        public Builder(Context context) {
        }

        public Builder kits(Kit... kits) {
            this.kits = kits;
            return this;
        }

        public Builder debuggable(boolean enabled) {
            Log.d(TAG, "debuggable " + enabled);
            return this;
        }

        public Fabric build() {
            return new Fabric(kits);
        }
    }
}
