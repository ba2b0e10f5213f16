/*
 * Comparator that ranks not-installed apps ahead of installed ones, used by applyRules when
 * installed apps are moved to the end.
 */
package com.dradario.moreapps.model;

import com.dradario.moreapps.model.entity.AppModel;

import java.util.Comparator;

/**
 * Orders not installed apps before installed ones.
 */
final class InstalledLastComparator implements Comparator<AppModel> {
    public static final InstalledLastComparator INSTANCE = new InstalledLastComparator();

    @Override
    public final int compare(AppModel first, AppModel second) {
        // Equal install state returns 0, so a stable sort leaves those apps in their existing
        // order.
        return first.isInstalled() == second.isInstalled() ? 0 : first.isInstalled() ? 1 : -1;
    }
}
