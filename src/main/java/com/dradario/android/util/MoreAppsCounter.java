/*
 * Counts the other apps left to advertise, using AppUtils' list of uninstalled apps built from the
 * free package list.
 */
package com.dradario.android.util;

import android.content.Context;

import com.dradario.resources.platform.AppUtils;

import java.util.List;

public final class MoreAppsCounter {

    /**
     * Counts listed apps not installed, minus this app's own package, plus one when
     * com.dradario.toyguitar is missing.
     */
    public static int countMissingApps(final Context context) {
        final String packageName = context.getPackageName();
        // Passing false for the paid flag selects the free package list; the result is an
        // ArrayList, so removing entries from it is allowed.
        final List<String[]> availableApps = AppUtils.getUninstalledMoreApps(context, false, false);
        for (int i = 0; i < availableApps.size(); i++) {
            // Index 1 of each entry holds the package name, and index 0 the display name.
            if (packageName.equals(availableApps.get(i)[1])) {
                availableApps.remove(i);
            }
        }
        int count = availableApps.size();
        if (!AppUtils.isPackageInstalled(context, "com.dradario.toyguitar")) {
            count++;
        }
        return count;
    }
}
