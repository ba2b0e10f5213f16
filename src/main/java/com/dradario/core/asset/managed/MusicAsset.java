/*
 * Managed Music asset built from a FileHandle. Its path is the handle's path with backslashes
 * turned into forward slashes.
 */
package com.dradario.core.asset.managed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

public final class MusicAsset extends ManagedAsset<Music> {

    public MusicAsset(AssetManager manager, FileHandle file) {
        super(manager, file, Music.class);
    }
}
