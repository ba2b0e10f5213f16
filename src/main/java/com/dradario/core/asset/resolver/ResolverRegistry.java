package com.dradario.core.asset.resolver;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.MusicLoader;
import com.badlogic.gdx.audio.Music;

public final class ResolverRegistry {

    private ResolverRegistry() {
    }

    /**
     * Makes the manager find the files of this type. Only MusicAsset is built from file handles,
     * internal (bundled songs) or external (downloaded packs), so the music loader is the one set.
     */
    public static void register(Files.FileType type, AssetManager manager) {
        manager.setLoader(Music.class, new MusicLoader(ResolverFactory.create(type)));
    }
}
