/*
 * Wraps the given audio backend and forwards sound creation to it until multi-pool mode is
 * enabled. From then on, each sound loads into the last SoundPool of a list that gains a new pool
 * each time the current one has taken mSoundsPerPool sounds. Music, devices and recorders always
 * go to the backend. An AndroidApplication context gets a lifecycle listener that routes pause and
 * dispose here, while resume does nothing.
 */
package com.badlogic.gdx.backends.android;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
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
import com.dradario.resources.platform.BuildVersion;

import java.io.IOException;
import java.util.LinkedList;

public class AppAudio implements Audio, Disposable {
    private final AndroidAudio mAudio;
    private final AudioManager mManager;
    private boolean mIsMultiSoundPool;
    /**
     * Null until enableMultiSoundPool is called; the last element is the pool that new sounds load
     * into.
     */
    private LinkedList<SoundPool> mSoundPools;
    private int mSoundsPerPool;
    /**
     * Loads left before a new pool is opened; it is reset to mSoundsPerPool whenever a pool is
     * added.
     */
    private int mAvailableSoundsInPool;

    public AppAudio(Context context, AndroidAudio audio) {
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
                    AppAudio.this.pause();
                }

                @Override
                public void dispose() {
                    AppAudio.this.dispose();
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
        // The count goes down by one per load. With mSoundsPerPool at 3, loads one to three use
        // the first pool, and the fourth finds 0, opens a second pool and leaves the count at 2.
        if (mAvailableSoundsInPool == 0)
            addSoundPool(newSoundPool());
        mAvailableSoundsInPool--;
        return mSoundPools.getLast();
    }

    private Sound newSound(FileHandle fileHandle, SoundPool soundPool) {
        AndroidFileHandle file = (AndroidFileHandle) fileHandle;
        if (file.type() == Files.FileType.Internal) {
            try {
                AssetFileDescriptor descriptor = file.getAssetFileDescriptor();
                // Internal files are assets, so they load through a descriptor with priority 1,
                // and the descriptor is closed once load returns.
                AndroidSound sound = new AndroidSound(soundPool, mManager, soundPool.load(descriptor, 1));
                descriptor.close();
                return sound;
            } catch (IOException ex) {
                throw new GdxRuntimeException("Error loading audio file: " + fileHandle
                        + "\nNote: Internal audio files must be placed in the assets directory.", ex);
            }
        } else {
            try {
                // Other file types load by path, and any exception here, not only IOException, is
                // wrapped in a GdxRuntimeException.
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
        SoundPool pool;
        // API 21 and later build the pool with game-usage, sonification attributes, and older
        // levels use the legacy constructor; in both cases a pool plays at most 4 streams at once.
        if (BuildVersion.isSdkAtLeast(21)) {
            AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
            pool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(4).build();
        } else {
            pool = new SoundPool(4, AudioManager.STREAM_MUSIC, 100);
        }
        return pool;
    }

    /**
     * Only the first call creates the list and the first pool. Later calls only change the
     * per-pool count, which takes effect when the next pool is added.
     */
    public void enableMultiSoundPool(int soundsPerPool) {
        mSoundsPerPool = soundsPerPool;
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
        if (mSoundPools != null)
            for (SoundPool pool : mSoundPools)
                pool.autoPause();
    }

    @Override
    public void dispose() {
        mAudio.dispose();
        if (mSoundPools != null) {
            for (SoundPool pool : mSoundPools)
                pool.release();
            // With the list cleared and the count at zero, pool mode stays on, and the next
            // newSound opens a fresh pool instead of using a released one.
            mSoundPools.clear();
        }
        mAvailableSoundsInPool = 0;
    }
}
