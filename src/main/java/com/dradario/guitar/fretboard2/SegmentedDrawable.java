/*
 * Drawable that stacks count copies of a tile region along one axis, puts accent marks on every
 * second tile counting back from the last one, and closes the strip with an end region. Its
 * minimum size tracks count and orientation, recomputed whenever either setter runs. Drawing uses
 * the regions' own pixel sizes, so the width and height passed to draw are ignored.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class SegmentedDrawable extends TextureRegionDrawable {
    private TextureRegion endRegion;
    private TextureRegion tileRegion;
    private TextureRegion accentRegion;

    private int count;
    private int orientation;

    public SegmentedDrawable(TextureRegion end, TextureRegion fill, TextureRegion accent) {
        endRegion = end;
        tileRegion = fill;
        accentRegion = accent;

        // Orientation is set before setCount so the first min-size computation already uses the
        // vertical layout.
        orientation = Constants.VERTICAL;
        setCount(11);
    }

    @Override
    public final void draw(Batch batch, float x, float y, float width, float height) {
        boolean isVertical = Constants.VERTICAL == this.orientation;

        float tileWidth = tileRegion.getRegionWidth();
        float tileHeight = tileRegion.getRegionHeight();
        if (isVertical) {
            float posY = y;
            for (int i = 0; i < count; i++) {
                batch.draw(tileRegion, x, posY, tileWidth, tileHeight);
                posY += tileHeight;
            }
        }
        else {
            float posX = x;
            for (int i = 0; i < count; i++) {
                batch.draw(tileRegion, posX, y, tileWidth, tileHeight);
                posX += tileWidth;
            }
        }

        float w1 = tileRegion.getRegionWidth();
        float h1 = tileRegion.getRegionHeight();
        float w2 = accentRegion.getRegionWidth();
        float h2 = accentRegion.getRegionHeight();

        // This local shadows the field; it caps the accent loop at 10, while later code uses
        // this.count for the real tile count.
        int count = Math.min(10, this.count - 1);
        if (isVertical) {
            float offsetX = (w1 - w2) * 0.5f;
            // Equals count * h1 - (h1 + h2) / 2, which centers an accent on the last tile; each
            // step of i then moves it down by one tile.
            float offsetY = getMinHeight() - endRegion.getRegionHeight() - (h1 + h2) * 0.5f;
            // With count 11 the loop runs for i 2, 4, 6 and 8, marking tiles 8, 6, 4 and 2 counted
            // from 0 at the bottom.
            for (int i = 2; i < count; i+=2) {
                batch.draw(accentRegion, x + offsetX, y + offsetY - h1 * i, w2, h2);
            }
            // Beyond 11 tiles, two accents are drawn side by side, at 30% and 70% of the tile
            // width, on the tile 11 places before the last.
            if (this.count > 11) {
                batch.draw(accentRegion, x + w1 * 0.3f - 0.5f * w2, y + offsetY - h1 * 11, w2, h2);
                batch.draw(accentRegion, x + w1 * 0.7f - 0.5f * w2, y + offsetY - h1 * 11, w2, h2);
            }
        }
        else {
            float offsetX = getMinWidth() - endRegion.getRegionWidth() - (w1 + w2) * 0.5f;
            float offsetY = (h1 - h2) * 0.5f;
            for (int i = 2; i < count; i+=2) {
                batch.draw(accentRegion, x + offsetX - w1 * i, y + offsetY, w2, h2);
            }
            if (this.count > 11) {
                batch.draw(accentRegion, x + offsetX - w1 * 11, y + h1 * 0.3f - 0.5f * h2, w2, h2);
                batch.draw(accentRegion, x + offsetX - w1 * 11, y + h1 * 0.7f - 0.5f * h2, w2, h2);
            }
        }

        if (isVertical) {
            // The end region goes directly after the last tile along the axis.
            batch.draw(endRegion, x, y + tileRegion.getRegionHeight() * this.count, endRegion.getRegionWidth(), endRegion.getRegionHeight());
        }
        else {
            batch.draw(endRegion, x + tileRegion.getRegionWidth() * this.count, y, endRegion.getRegionWidth(), endRegion.getRegionHeight());
        }
    }

    private void updateMinSize() {
        float minWidth;
        float minHeight;
        if (Constants.VERTICAL == orientation) {
            minWidth = Math.max(tileRegion.getRegionWidth(), endRegion.getRegionWidth());
            // Along the axis the minimum is count tiles plus the end; across it, the larger of
            // tile and end.
            minHeight = tileRegion.getRegionHeight() * count + endRegion.getRegionHeight();
        }
        else {
            minWidth = tileRegion.getRegionWidth() * count + endRegion.getRegionWidth();
            minHeight = Math.max(tileRegion.getRegionHeight(), endRegion.getRegionHeight());
        }
        setMinWidth(minWidth);
        setMinHeight(minHeight);
    }

    public final void setCount(int count) {
        this.count = count;
        updateMinSize();
    }

    public final float getTileHeight() {
        return tileRegion.getRegionHeight();
    }

    public final float getTileWidth() {
        return tileRegion.getRegionWidth();
    }

    public final float getEndWidth() {
        return endRegion.getRegionWidth();
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
        updateMinSize();
    }
}
