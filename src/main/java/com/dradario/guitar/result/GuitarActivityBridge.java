/*
 * Menu actions that reach the activity through a weak reference, so the bridge does not keep a
 * finished activity alive.
 */
package com.dradario.guitar.result;

import com.dradario.android.util.MoreAppsCounter;
import com.dradario.guitar.activity.GuitarActivity;
import com.dradario.guitar.l.c.menu.MenuResolver;
import com.dradario.resources.platform.AppUtils;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

public final class GuitarActivityBridge implements MenuResolver {

    private final WeakReference<GuitarActivity> activityRef;

    public GuitarActivityBridge(GuitarActivity activity) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void showExitDialog() {
        // The dialog is only posted while the activity is still reachable, and runOnUiThread moves
        // the work to the UI thread from whatever thread calls this.
        GuitarActivity activity = activityRef.get();
        if (null != activity) {
            activity.runOnUiThread(new ExitDialogRunnable(activity));
        }
    }

    @Override
    public final void openFacebookPage() {
        AppUtils.openFacebookPage(activityRef.get());
    }

    @Override
    public final int countMissingApps() {
        return MoreAppsCounter.countMissingApps(activityRef.get());
    }
}
