/*
 * Adapts an Android Context to the PackageResolver interface, reporting the app's own package
 * name, version code and version name, and whether some other package is installed. The platform's
 * NameNotFoundException is caught and rethrown as the PackageResolver exception type.
 */
package com.dradario.custoppromos.promos;

import android.content.Context;
import android.content.pm.PackageManager;

import com.dradario.custoppromos.PackageResolver;
import com.dradario.custoppromos.PackageResolver$NameNotFoundException;

public class AndroidPackageResolver implements PackageResolver {
    private Context context;

    public AndroidPackageResolver(Context context) {
        this.context = context;
    }

    @Override
    public String getPackageName() {
        return context.getPackageName();
    }

    @Override
    public int getVersionCode() throws PackageResolver$NameNotFoundException {
        try {
            // The app's own package is queried with flags 0, and versionCode is read directly from
            // the returned PackageInfo.
            return context.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new PackageResolver$NameNotFoundException();
        }
    }

    @Override
    public String getVersionName() throws PackageResolver$NameNotFoundException {
        try {
            return context.getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new PackageResolver$NameNotFoundException();
        }
    }

    @Override
    public boolean isPackagePresent(String packageName) {
        try {
            // The returned info is discarded: only whether the lookup throws matters, so an
            // installed name yields true and an unknown name yields false.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }
}
