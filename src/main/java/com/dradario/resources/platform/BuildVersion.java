/*
 * Returns true when the device's API level is equal to or newer than the given level.
 */
package com.dradario.resources.platform;

import android.os.Build;

public final class BuildVersion {

    public static boolean isSdkAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }
}
