package com.dradario.guitar.audio;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

/**
 * Plays files and named sounds, and reads or sets each sound's volume and duration.
 */
public interface AudioEngine {

    void playFile(FileHandle firstChordFile);

    void playFileWithListener(FileHandle file, Music.OnCompletionListener listener);

    void playSound(String sound);

    void setSoundVolume(String newSound, float volume);

    float getVolume(String sound);

    float getDuration(String sound);
}
