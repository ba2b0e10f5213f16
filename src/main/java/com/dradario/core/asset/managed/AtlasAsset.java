/*
 * Managed texture atlas whose path is gfxDir + name + packExt, so "ui" gives "gfx/ui.pack".
 * findRegion works only once the manager has finished loading it.
 */
package com.dradario.core.asset.managed;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public final class AtlasAsset extends ManagedAsset<TextureAtlas> {

    public AtlasAsset(AssetManager manager, String name) {
        super(manager, gfxDir + name + packExt, TextureAtlas.class);
    }

    public final TextureAtlas.AtlasRegion findRegion(String name) {
        return get().findRegion(name);
    }
}
