package com.dradario.guitar.audio;

/**
 * Supplies one progress value, 0 to 1, that is read on demand.
 */
public interface VolumeSource {
    float getProgress();
}
