/*
 * Keeps one MusicAsset per file path in a map and loads it synchronously through the AssetManager
 * the first time that path is used. Later calls find the asset by the same path string and use it
 * to attach a completion listener and start playback, change volume, or read duration or position.
 * playSound stops and releases the asset and removes it from the map.
 */
package com.dradario.guitar.audio

import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.audio.Music
import com.badlogic.gdx.files.FileHandle
import com.dradario.core.asset.managed.MusicAsset
import java.lang.reflect.InvocationTargetException

class MusicPlayer(private val assetManager: AssetManager) : AudioEngine {

    /**
     * Keys are FileHandle.path() strings, so the name arguments of the other methods must match
     * that exact string to find an entry.
     */
    private val cache: MutableMap<String, MusicAsset> = mutableMapOf()

    override fun playFile(fileHandle: FileHandle) {
        val cachePath = fileHandle.path()
        // A new asset is created and cached only when the path is missing, so repeated calls for
        // one path share a single MusicAsset.
        val asset = cache[cachePath] ?: MusicAsset(assetManager, fileHandle).apply {
            cache[cachePath] = this
        }
        if (!asset.isLoaded()) {
            asset.load()
            // This blocks until that asset has finished loading, so callers can read the Music
            // right after playFile returns.
            assetManager.finishLoadingAsset<Music>(asset.path)
        }
    }

    override fun playFileWithListener(fileHandle: FileHandle, listener: Music.OnCompletionListener?) {
        val cachePath = fileHandle.path()
        if (!cache.containsKey(cachePath)) {
            playFile(fileHandle)
        }
        // If the cached asset yields no Music, the listener and play calls are both skipped
        // without error.
        cache[cachePath]?.get()?.setOnCompletionListener(listener)
        cache[cachePath]?.get()?.play()
    }

    /**
     * The asset is stopped and released only if it is loaded, but the key is removed either way,
     * so the next playFile for that path builds a fresh MusicAsset.
     */
    override fun playSound(name: String) {
        cache[name]?.apply {
            if (this.isLoaded()) {
                this.get()!!.stop()
                this.release()
            }
        }
        cache.remove(name)
    }

    override fun setSoundVolume(name: String, volume: Float) {
        cache[name]?.apply {
            if (this.isLoaded()) {
                this.get()!!.setVolume(volume)
            }
        }
    }

    override fun getDuration(name: String): Float {
        return cache[name]?.let {
            // Unknown names and unloaded assets both report 0.
            if (!it.isLoaded()) return 0F
            var result: Float = 0F
            val obj = it.get()
            // getDuration is looked up reflectively since not every Music implementation has it; falls back to 0
            try {
                val method = obj!!.javaClass.getMethod("getDuration")
                result = method.invoke(obj) as Float
            } catch (e: SecurityException) {
            } catch (e: NoSuchMethodException) {
            } catch (e: InvocationTargetException) {
            } catch (e: IllegalAccessException) {
            }
            result
        }  ?: 0F
    }

    override fun getPosition(name: String): Float {
        return cache[name]?.let {
            if (it.isLoaded()) {
                 it.get()?.position!!
            } else 0F
        } ?: 0F
    }
}
