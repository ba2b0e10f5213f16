/*
 * Marker type whose public constructor ignores its byte and delegates to the private one.
 */
package com.dradario.guitar.database2;

public final class DbSentinel {
    private DbSentinel() {}

    public DbSentinel(byte marker) {
        this();
    }
}
