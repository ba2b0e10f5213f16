package com.dradario.custoppromos.promos.config;

public class SimpleCrossPromoConfig {
    /**
     * Accepts a package name or not.
     */
    public interface PackageFilter {
        boolean call(String packageName);
    }
}
