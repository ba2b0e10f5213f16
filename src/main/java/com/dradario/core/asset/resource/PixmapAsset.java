/*
 * Pixmap resource read from a file through a resolver from ResolverFactory, created on the first
 * load. load builds the Pixmap once while loaded is false, and release disposes it and clears the
 * flag so the next load reads the file again.
 */
package com.dradario.core.asset.resource;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.Pixmap;
import com.dradario.core.asset.Asset;
import com.dradario.core.asset.resolver.ResolverFactory;

public final class PixmapAsset extends Resource<Pixmap> {

    private Pixmap pixmap;
    private FileHandleResolver resolver;

    @Override public final Pixmap get() {
        return pixmap;
    }

    public PixmapAsset(String name) {
        this(name, Asset.pngExt);
    }

    private PixmapAsset(String name, String extension) {
        // The path is gfxDir + name + .png, so "mask" gives "gfx/mask.png".
        super(Asset.gfxDir + name + extension, Pixmap.class);
    }

    @Override public final void load() {
        if (!loaded) {
            if (this.resolver == null) {
                this.resolver = ResolverFactory.create();
            }

            pixmap = new Pixmap(this.resolver.resolve(path));
            loaded = true;
        }
    }

    @Override public final void release() {
        if (loaded) {
            loaded = false;
            pixmap.dispose();
        }
    }

    public final Pixmap getPixmap() {
        return pixmap;
    }
}
