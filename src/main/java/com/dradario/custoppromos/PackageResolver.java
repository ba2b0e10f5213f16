/*
 * Queries installed packages: whether a named package is present, plus this package's name and
 * version. The version getters can fail with a checked exception.
 */
package com.dradario.custoppromos;

public interface PackageResolver {
    boolean isPackagePresent(String packageName);

    String getPackageName();

    int getVersionCode() throws PackageResolver$NameNotFoundException;

    String getVersionName() throws PackageResolver$NameNotFoundException;
}
