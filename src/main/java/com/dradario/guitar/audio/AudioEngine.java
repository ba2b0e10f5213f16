package com.dradario.guitar.audio;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

/**
 * Plays files and named sounds, sets each sound's volume and reads its duration and position.
 */
public interface AudioEngine {

    void playFile(FileHandle firstChordFile);

    void playFileWithListener(FileHandle file, Music.OnCompletionListener listener);

    void playSound(String sound);

    void setSoundVolume(String newSound, float volume);

    float getDuration(String sound);

    float getPosition(String sound);
}
