/*
 * Source of the current time in milliseconds, passed through load to playback.
 */
package com.dradario.bundle;

public interface TimeProvider {
    public long getTimeMillis();
}
