/*
 * Accepts play, volume and pause requests by sound name; SoundManager implements it.
 */
package com.dradario.guitar.audio;

public interface SoundTarget {
    void playSound(String name);
    void setSoundVolume(String name, float volume);
    void pauseSound(String name);
}
