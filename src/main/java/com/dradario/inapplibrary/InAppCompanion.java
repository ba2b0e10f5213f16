/*
 * Holder whose only job is to give static access to InAppManager's log tag. The byte parameter
 * does nothing except select the public constructor.
 */
package com.dradario.inapplibrary;

public final class InAppCompanion {

    private InAppCompanion() {
    }

    public InAppCompanion(byte marker) {
        this();
    }

    public static final String getTag(InAppCompanion companion) {
        return InAppManager.getTag();
    }
}
