package com.dradario.guitar.audio;

/**
 * Supplies one volume value that is read on demand.
 */
public interface VolumeSource {
    float getVolume();
}
