/*
 * Forwards audio creation to the given backend. Once enableMultiSoundPool is called, each new
 * sound instead loads into a SoundPool from a list that gains a pool whenever the last one has
 * taken mSoundsPerPool sounds. Pools use a caller-chosen stream limit on the music stream. An
 * AndroidApplication context gets a lifecycle listener that routes pause and dispose here, while
 * resume is left empty.
 */
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.audio.AudioDevice;
import com.badlogic.gdx.audio.AudioRecorder;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.GdxRuntimeException;

import java.io.IOException;
import java.util.LinkedList;

public class GuitarAudio implements Audio, Disposable {
    private final AndroidAudio mAudio;
    private final AudioManager mManager;
    private boolean mIsMultiSoundPool;
    private LinkedList<SoundPool> mSoundPools;
    private int mSoundsPerPool;
    private int mAvailableSoundsInPool;
    /**
     * Maximum simultaneous streams for each pool built from now on; pools that already exist keep
     * the value they were built with.
     */
    private int mStreamsPerPool;

    public GuitarAudio(Context context, AndroidAudio audio) {
        if (audio == null)
            throw new IllegalArgumentException("audio can not be null");
        mAudio = audio;
        mManager = (AudioManager) context.getSystemService("audio");
        if (context instanceof AndroidApplication) {
            ((AndroidApplication) context).addLifecycleListener(new LifecycleListener() {
                @Override
                public void resume() {
                    //not support
                }

                @Override
                public void pause() {
                    GuitarAudio.this.pause();
                }

                @Override
                public void dispose() {
                    GuitarAudio.this.dispose();
                }
            });
        }
    }

    @Override
    public AudioDevice newAudioDevice(int sampleRate, boolean isMono) {
        return mAudio.newAudioDevice(sampleRate, isMono);
    }

    @Override
    public AudioRecorder newAudioRecorder(int samplingRate, boolean isMono) {
        return mAudio.newAudioRecorder(samplingRate, isMono);
    }

    @Override
    public Sound newSound(FileHandle fileHandle) {
        return mIsMultiSoundPool ? newSound(fileHandle, prepareMultiSoundPool()) : mAudio.newSound(fileHandle);
    }

    private SoundPool prepareMultiSoundPool() {
        // With mSoundsPerPool at 2, the first two loads go to the first pool, and the third finds
        // the count at 0, adds a pool and leaves the count at 1.
        if (mAvailableSoundsInPool == 0)
            addSoundPool(newSoundPool());
        mAvailableSoundsInPool--;
        return mSoundPools.getLast();
    }

    private Sound newSound(FileHandle fileHandle, SoundPool soundPool) {
        // The cast requires an AndroidFileHandle; any other handle type fails with
        // ClassCastException.
        AndroidFileHandle file = (AndroidFileHandle) fileHandle;
        if (file.type() == Files.FileType.Internal) {
            try {
                AssetFileDescriptor descriptor = file.getAssetFileDescriptor();
                // Assets load through a descriptor with priority 1, and the descriptor is closed
                // once load returns.
                AndroidSound sound = new AndroidSound(soundPool, mManager, soundPool.load(descriptor, 1));
                descriptor.close();
                return sound;
            } catch (IOException ex) {
                throw new GdxRuntimeException("Error loading audio file: " + fileHandle
                        + "\nNote: Internal audio files must be placed in the assets directory.", ex);
            }
        } else {
            try {
                // Non-internal files load by path, and any exception from this branch becomes a
                // GdxRuntimeException.
                return new AndroidSound(soundPool, mManager, soundPool.load(file.file().getPath(), 1));
            } catch (Exception ex) {
                throw new GdxRuntimeException("Error loading audio file: " + fileHandle, ex);
            }
        }
    }

    @Override
    public Music newMusic(FileHandle fileHandle) {
        return mAudio.newMusic(fileHandle);
    }

    private SoundPool newSoundPool() {
        // Uses the legacy constructor on every API level, with the music stream and the configured
        // stream count.
        return new SoundPool(mStreamsPerPool, AudioManager.STREAM_MUSIC, 100);
    }

    /**
     * Only the first call creates the list and the first pool. Later calls update both counts,
     * which apply from the next pool added.
     */
    public void enableMultiSoundPool(int soundsPerPool, int streamsPerPool) {
        mSoundsPerPool = soundsPerPool;
        mStreamsPerPool = streamsPerPool;
        if (!mIsMultiSoundPool) {
            mSoundPools = new LinkedList<>();
            addSoundPool(newSoundPool());
        }
        mIsMultiSoundPool = true;
    }

    private void addSoundPool(SoundPool pool) {
        mSoundPools.add(pool);
        mAvailableSoundsInPool = mSoundsPerPool;
    }

    final void pause() {
        mAudio.pause();
        // The null check covers multi-pool mode never having been enabled; autoPause pauses the
        // playing streams of each pool.
        if (mSoundPools != null && !mSoundPools.isEmpty())
            for (SoundPool pool : mSoundPools)
                pool.autoPause();
    }

    @Override
    public void dispose() {
        mAudio.dispose();
        if (mSoundPools != null && !mSoundPools.isEmpty()) {
            for (SoundPool pool : mSoundPools)
                pool.release();
            // With the list empty and the count at zero, pool mode stays on, and the next newSound
            // builds a fresh pool.
            mSoundPools.clear();
        }
        mAvailableSoundsInPool = 0;
    }
}
