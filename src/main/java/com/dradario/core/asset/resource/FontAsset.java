/*
 * Bitmap font resource built directly rather than through the AssetManager. load resolves the .fnt
 * and .png files through a resolver and constructs the BitmapFont, postLoad sets linear filtering
 * on its texture, and release disposes it. The loaded flag makes repeated load and release calls
 * harmless, so both can run on every resume and pause.
 */
package com.dradario.core.asset.resource;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.dradario.core.asset.Asset;
import com.dradario.core.asset.resolver.ResolverFactory;

public final class FontAsset extends Resource<BitmapFont> {

    private Texture.TextureFilter minFilter = Texture.TextureFilter.Linear;

    private Texture.TextureFilter magFilter = Texture.TextureFilter.Linear;

    private String fontPath;
    private String texturePath;
    private FileHandleResolver resolver;

    private BitmapFont font;

    @Override
    public final BitmapFont get() {
        return font;
    }

    /**
     * With name "main", fontPath is "fonts/main.fnt" and texturePath is "fonts/main.png".
     */
    private FontAsset(String name, String fontName, String textureName) {
        super(name, BitmapFont.class);
        fontPath = Asset.fontDir + fontName + Asset.fntExt;
        texturePath = Asset.fontDir + textureName + Asset.pngExt;
    }

    public FontAsset(String name) {
        this(name, name, name);
    }

    @Override public final void load() {
        if (!loaded) {
            // The resolver is created on the first load and reused on later reloads.
            if (this.resolver == null) {
                this.resolver = ResolverFactory.create();
            }

            // false is BitmapFont's flip argument, so glyphs are used in the default y-up
            // orientation.
            font = new BitmapFont(resolver.resolve(fontPath), resolver.resolve(texturePath), false);
            loaded = true;
        }
    }

    public final BitmapFont getFont() {
        return font;
    }

    @Override
    public final void release() {
        if (loaded) {
            loaded = false;
            font.dispose();
        }
    }

    @Override
    public final void postLoad() {
        // Filtering is skipped when load has not run or the font was released, because then there
        // is no live texture.
        if (loaded) {
            font.getRegion().getTexture().setFilter(minFilter, magFilter);
        }
    }
}
