package com.dradario.realguitar;

/**
 * The build's constants, as Gradle generates them for this flavour (the paid "realguitar"
 * application, versionCode from the manifest).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.dradario.realguitar";
    public static final boolean PAID = true;
    public static final int VERSION_CODE = 1;
}
