// Stand-in for the OneSignal push SDK's com.onesignal.OneSignal (AAR only; not on Maven Central as a jar).
package com.onesignal;

import android.content.Context;
import android.util.Log;

public class OneSignal {
    private static final String TAG = "OneSignal";

    public static Builder startInit(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;

        Builder(Context context) {
            this.context = context;
        }

        public void init() {
            Log.d(TAG, "init " + context.getPackageName());
        }
    }
}
