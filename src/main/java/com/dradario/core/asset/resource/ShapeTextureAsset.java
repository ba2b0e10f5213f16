/*
 * Makes a solid-color texture at load time from a libGDX Circle or Rectangle instead of reading a
 * file. A circle gives a square pixmap, twice the radius wide, with a filled circle. A rectangle
 * gives a pixmap of its size, filled completely. Both use RGBA4444 and linear filtering, and the
 * pixmap is disposed once the texture is made from it. release and unload both dispose the texture
 * and clear loaded.
 */
package com.dradario.core.asset.resource;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Shape2D;

public final class ShapeTextureAsset extends Resource<Texture> {

    private final Shape2D shape;
    private final Color color;
    private Texture texture;

    @Override
    public final Texture get() {
        return texture;
    }

    public ShapeTextureAsset(Circle circle, Color color) {
        this((Shape2D) circle, color);
    }

    public ShapeTextureAsset(Rectangle rect, Color color) {
        this((Shape2D) rect, color);
    }

    private ShapeTextureAsset(Shape2D shape, Color color) {
        // There is no file, so shape.toString() serves as the name passed to Resource.
        super(shape.toString(), Texture.class);
        this.shape = shape;
        this.color = color;
    }

    @Override public final void load() {
        if (this.shape instanceof Circle) {
            Circle circle = (Circle) this.shape;
            // Radius 20.5 gives size (int) 41.0 = 41; the circle is centered at 41 / 2 = 20 with
            // radius 20 - 3 = 17.
            int size = (int) (circle.radius * 2.0F);
            Texture.TextureFilter filter = Texture.TextureFilter.Linear;
            Pixmap pixmap = new Pixmap(size, size, Pixmap.Format.RGBA4444);
            pixmap.setColor(color);
            // Circle inset by 3 pixels from the pixmap edge
            pixmap.fillCircle(pixmap.getWidth() / 2, pixmap.getHeight() / 2, pixmap.getHeight() / 2 - 3);
            Texture circleTexture = new Texture(pixmap);
            circleTexture.setFilter(filter, filter);
            pixmap.dispose();
            texture = circleTexture;
        } else if (this.shape instanceof Rectangle) {
            Rectangle rect = (Rectangle) this.shape;
            // The float width and height are truncated, so a 10.9 x 4.2 rectangle gives a 10 x 4
            // pixmap.
            int rectWidth = (int) rect.width;
            int rectHeight = (int) rect.height;
            Texture.TextureFilter filter = Texture.TextureFilter.Linear;
            Pixmap pixmap = new Pixmap(rectWidth, rectHeight, Pixmap.Format.RGBA4444);
            pixmap.setColor(color);
            pixmap.fill();
            Texture rectTexture = new Texture(pixmap);
            rectTexture.setFilter(filter, filter);
            pixmap.dispose();
            texture = rectTexture;
        } else {
            // The public constructors accept only Circle and Rectangle, so this branch is reached
            // only if shape is some other Shape2D.
            throw new IllegalArgumentException("Invalid shape. Use #Circle or #Rectangle");
        }

        loaded = true;
    }

    @Override
    public final void release() {
        unload();
    }

    public final Texture getTexture() {
        return texture;
    }

    @Override public final void unload() {
        // The null check covers unload being called before any load has created a texture.
        if (loaded && texture != null) {
            texture.dispose();
            loaded = false;
        }
    }
}
