/*
 * Static helpers that wrap atlas regions and textures as scene2d drawables. The nine-patch helpers
 * cut a region with the given left, right, top and bottom border sizes and set the drawable's
 * minimum size from the given width and height. The ImageModel variants look the region up in the
 * atlas by the model's source name and take the borders and size from the model. The tinted
 * variant also sets a color on the built patch.
 */
package com.dradario.core.effects;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.dradario.core.model.ImageModel;

public final class DrawableFactory {

    public static TextureRegionDrawable toDrawable(TextureRegion textureRegion)
    {
        return new TextureRegionDrawable(textureRegion);
    }

    /**
     * Wraps the whole texture as one region, so the borders are measured from the texture's own
     * edges.
     */
    public static NinePatchDrawable textureNinePatch(Texture texture, int left, int right, int top, int bottom, float width, float height) {
       return createNinePatchDrawable(new TextureRegion(texture), left, right, top, bottom, width, height);
    }

    /**
     * The minimum size is set explicitly, so layout uses width and height rather than a size
     * derived from the borders.
     */
    public static NinePatchDrawable createNinePatchDrawable(TextureRegion textureRegion, int left, int right, int top, int bottom, float width, float height) {
        NinePatchDrawable result = new NinePatchDrawable(new NinePatch(textureRegion, left, right, top, bottom));
        result.setMinWidth(width);
        result.setMinHeight(height);
        return result;
    }

    public static TextureRegionDrawable findDrawable(ImageModel imageModel, TextureAtlas textureAtlas) {

        return toDrawable(textureAtlas.findRegion(imageModel.getSource()));
    }

    public static NinePatchDrawable findNinePatchDrawable(ImageModel imageModel, TextureAtlas textureAtlas)
    {
        return createSpecNinePatchDrawable(textureAtlas.findRegion(imageModel.getSource()), imageModel);
    }

    /**
     * Builds the same drawable as createSpecNinePatchDrawable, then tints it; the color is set on
     * the NinePatch itself, so it applies wherever this drawable is drawn.
     */
    public static NinePatchDrawable findTintedNinePatchDrawable(ImageModel imageModel, TextureAtlas textureAtlas, Color tint)
    {
        NinePatchDrawable drawable = createNinePatchDrawable(textureAtlas.findRegion(imageModel.getSource()),
                imageModel.getNinepatchLeft(), imageModel.getNinepatchRight(),
                imageModel.getNinepatchTop(), imageModel.getNinepatchBottom(),
                imageModel.getWidth(), imageModel.getHeight());
        drawable.getPatch().setColor(tint);
        return drawable;
    }

    public static NinePatchDrawable createSpecNinePatchDrawable(TextureRegion textureRegion, ImageModel imageModel)
    {
        return createNinePatchDrawable(textureRegion,
                imageModel.getNinepatchLeft(), imageModel.getNinepatchRight(),
                imageModel.getNinepatchTop(), imageModel.getNinepatchBottom(),
                imageModel.getWidth(), imageModel.getHeight());
    }

}
