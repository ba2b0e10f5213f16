/*
 * Owns named Sound assets loaded through a libGDX AssetManager and plays them on a background
 * SoundThread. loadSounds and loadSoundList register SoundAsset entries in the sounds map, and
 * updateLoading is polled to drive loading until every registered asset is loaded. playSound does
 * not play directly: it fills a pooled VolumedSound and queues it, the thread records the returned
 * stream id for each Sound, and setSoundVolume then uses that id. pause discards the thread and
 * resume starts a new one, so queued plays and stream ids do not survive a pause.
 */
package com.dradario.guitar.audio;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.LifecycleListener;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ArrayMap;
import com.badlogic.gdx.utils.Disposable;
import com.badlogic.gdx.utils.Timer;
import com.dradario.core.asset.Asset;
import com.dradario.core.asset.managed.SoundAsset;
import com.dradario.guitar.chords.NoteSound;
import com.dradario.guitar.fretboard.model.GuitarType;

import java.util.List;
import java.util.Locale;

public final class SoundManager implements LifecycleListener, Disposable, SoundTarget {

    private final AssetManager assets;
    private final ArrayMap<String, SoundAsset> sounds;
    private SoundThread playerThread;

    /**
     * A null manager fails at once, and the playback thread is started before the constructor
     * returns.
     */
    public SoundManager(AssetManager assets) {
        if (assets == null) {
            throw new IllegalArgumentException("Asset manager can not be null");
        }

        this.assets = assets;
        this.sounds = new ArrayMap<String, SoundAsset>();
        playerThread = new SoundThread();
        playerThread.startPlayback();
    }

    @Override
    public final void playSound(final String name) {
        final Sound sound = findSound(name);

        // Unknown names and calls made while paused, when there is no thread, are ignored
        // silently.
        if (sound != null && hasPlayer()) {
            // The local copy keeps this call on a single thread object even if pause sets the
            // field to null partway through.
            final SoundThread thread = playerThread;
            final VolumedSound volumedSound = thread.pool.obtain();

            if (volumedSound != null) {
                volumedSound.sound = sound;
                // Each queued play starts at full volume; setSoundVolume changes it afterwards.
                volumedSound.volume = 1.0f;
                volumedSound.name = name;
                thread.queue.add(volumedSound);
            }
        }
    }

    @Override
    public final void pauseSound(String name){
        final Sound sound = findSound(name);

        if (sound != null) {
            sound.pause();
        }
    }

    @Override
    public final void setSoundVolume(final String newSound, final float volume) {
        Sound sound = findSound(newSound);
        if (sound != null && hasPlayer()) {
            final SoundThread thread = playerThread;
            // The id comes from the most recent play of this Sound on the current thread, so only
            // that stream changes; if the sound has not played since the last resume, nothing
            // happens.
            final Long streamId = thread.streamIds.get(sound);

            if (streamId != null) {
                sound.setVolume(streamId, volume);
            }
        }
    }

    public final void stopAll() {
        // Every Sound in the asset manager is stopped, including ones not held in this map.
        final Array<Sound> all = assets.getAll(Sound.class, new Array<Sound>());
        for(int i = 0; i < all.size; ++i) {
            all.get(i).stop();
        }
    }

    @Override
    public final void dispose() {
        // This clears tasks on libGDX's shared Timer instance.
        Timer.instance().clear();

        for (SoundAsset asset : sounds.values()) {
            asset.unload();
        }

        sounds.clear();
    }

    @Override
    public final void resume() {
        // A Thread cannot be started twice, so after pause a new SoundThread is needed; if a
        // thread is already running, resume does nothing.
        if (playerThread == null) {
            playerThread = new SoundThread();
            playerThread.startPlayback();
        }
    }

    @Override
    public final void pause() {
        if (playerThread != null) {
            playerThread.stopPlayback();
            playerThread = null;
        }
    }

    public final void loadSounds(final String path) {
        final FileHandle file = Gdx.files.internal(path);

        // Directories are walked recursively, and each file is registered under its lowercase name
        // without the extension; for example, Strum.ogg becomes "strum".
        if (file.isDirectory()) {
            final FileHandle[] handles = file.list();

            for (FileHandle handle : handles) {
                loadSounds(handle.path());
            }
        } else {
            final String internPath = file.pathWithoutExtension().replace(Asset.sfxDir, "");
            final String name = file.nameWithoutExtension().toLowerCase(Locale.ENGLISH);

            // An existing entry with the same key is unloaded and removed first, so the new asset
            // replaces it.
            if (sounds.get(name) != null) {
                unloadSounds(path);
            }

            final SoundAsset asset = new SoundAsset(assets, internPath);
            asset.load();

            sounds.put(file.nameWithoutExtension().toLowerCase(Locale.ENGLISH), asset);
        }
    }

    private void unloadSounds(String path) {
        final FileHandle file = Gdx.files.internal(path);

        if (file.isDirectory()) {
            final FileHandle[] handles = file.list();

            for (FileHandle handle : handles) {
                unloadSounds(handle.path());
            }
        } else {
            final String name = file.nameWithoutExtension().toLowerCase(Locale.ENGLISH);
            final SoundAsset asset = sounds.removeKey(name);

            if (asset != null) {
                asset.unload();
            }
        }
    }

    /**
     * Each entry is keyed by pair.name, and its path is the guitar type's sounds folder plus the
     * file name with Asset.oggExt removed.
     */
    public final void loadSoundList(GuitarType guitarType, final List<NoteSound> pairs) {
        final int listCount = pairs.size();

        final String folder = guitarType.getSoundsFolder();

        for (int i = 0; i < listCount; i++) {
            final NoteSound pair = pairs.get(i);
            final String path = folder + pair.fileName.replace(Asset.oggExt, "");

            final SoundAsset asset = new SoundAsset(assets, path);
            asset.load();

            sounds.put(pair.name, asset);
        }
    }

    public final boolean updateLoading() {

        // The result is true only when the manager has finished its queue and every SoundAsset in
        // the map reports that it is loaded; otherwise it is false.
        boolean update = assets.update();

        if (update) {
            for (final SoundAsset asset : sounds.values()) {

                if (!asset.isLoaded()) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }

    /**
     * Returns null when no asset is registered under the name.
     */
    private Sound findSound(final String chord) {
        final SoundAsset asset = sounds.get(chord);

        return asset != null ? asset.get() : null;
    }

    private boolean hasPlayer() {
        return playerThread != null;
    }
}
