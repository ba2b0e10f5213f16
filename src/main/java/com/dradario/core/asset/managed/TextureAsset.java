/*
 * Managed PNG texture under gfxDir, so "bg" gives "gfx/bg.png".
 */
package com.dradario.core.asset.managed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

public final class TextureAsset extends ManagedAsset<Texture> {

    private Texture.TextureFilter minFilter = Texture.TextureFilter.Linear;

    private Texture.TextureFilter magFilter = Texture.TextureFilter.Linear;

    private TextureAsset(AssetManager manager, String name, String extension) {
        super(manager, gfxDir + name + extension, Texture.class);
    }

    public TextureAsset(AssetManager manager, String name) {
        this(manager, name, pngExt);
    }

    /**
     * This runs after the manager's finishLoading, when get can return the texture. It sets linear
     * filtering for both minification and magnification.
     */
    @Override
    public final void postLoad() {
        get().setFilter(minFilter, magFilter);
    }
}
