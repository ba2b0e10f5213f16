/*
 * Managed Sound under sfxDir with the .ogg extension, so "click" gives "sfx/click.ogg". It is
 * marked preloaded, so release leaves it in the manager when a screen pauses.
 */
package com.dradario.core.asset.managed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.dradario.core.asset.Asset;

public final class SoundAsset extends ManagedAsset<Sound> {

    public SoundAsset(AssetManager manager, String name) {
        this(manager, name, Asset.oggExt);
    }

    private SoundAsset(AssetManager manager, String name, String extension) {
        super(manager, Asset.sfxDir + name + extension, Sound.class);
        preloaded = true;
    }
}
