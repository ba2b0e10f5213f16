/*
 * A resource that wraps a Pixmap and turns it into a Texture on load and disposes the texture on
 * unload. The inherited loaded flag makes a repeated load or unload do nothing. get and getTexture
 * throw an uninitialized-property exception if load has never run.
 */
package com.dradario.moreapps.view.card;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import com.dradario.core.asset.resource.Resource;

import kotlin.jvm.internal.Intrinsics;

public final class TextureAsset extends Resource<Texture> {
    public Texture texture;
    private final Pixmap pixmap;

    @Override
    public final Texture get() {
        return getTexture();
    }

    @Override
    public final void load() {
        if (!this.loaded) {
            // A new texture is made from the same pixmap, so it can be loaded again after an
            // unload.
            this.texture = new Texture(this.pixmap);
            this.loaded = true;
        }
    }

    @Override
    public final void unload() {
        if (this.loaded) {
            this.loaded = false;
            Texture texture = this.texture;
            if (texture == null) {
                Intrinsics.throwUninitializedPropertyAccessException("texture");
            }
            // The field still holds the disposed texture afterwards, so get after unload returns
            // it.
            texture.dispose();
        }
    }

    public final Texture getTexture() {
        Texture texture = this.texture;
        if (texture == null) {
            Intrinsics.throwUninitializedPropertyAccessException("texture");
        }
        return texture;
    }

    public TextureAsset(Pixmap pixmap) {
        super("pixmap", Texture.class);
        Intrinsics.checkParameterIsNotNull(pixmap, "pixmap");
        this.pixmap = pixmap;
    }
}
