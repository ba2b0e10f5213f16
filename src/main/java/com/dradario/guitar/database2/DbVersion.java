/*
 * Holds no state; getVersion ignores its argument and returns DatabaseHelper.getDbVersion().
 */
package com.dradario.guitar.database2;

public final class DbVersion {

    private DbVersion() {
    }

    public DbVersion(byte marker) {
        this();
    }

    public static final int getVersion(DbVersion dbVersion) {
        return DatabaseHelper.getDbVersion();
    }
}
