/*
 * The first draw lays out full tiles column by column, then draws a right-hand column cropped in
 * u, a corner piece, and a top row cropped in v. The scaled draw ignores height and draws a single
 * rotated, scaled row.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TiledDrawable;

/** Tiles its region over the bounds, filling the right and top edges with partial tiles. **/
public final class TiledRegionDrawable extends TiledDrawable {

    public TiledRegionDrawable() {
    }

    public TiledRegionDrawable(TextureRegion region) {
        super(region);
    }

    @Override
    public final void draw(Batch batch, float x, float y, float width, float height) {
        TextureRegion region = getRegion();
        float regionWidth = region.getRegionWidth();
        float regionHeight = region.getRegionHeight();

        // Example: width 100 with a 30-wide region gives fullX 3 and remainingX 10.
        int fullX = (int)(width / regionWidth);
        int fullY = (int)(height / regionHeight);
        float remainingX = width - fullX * regionWidth;
        float remainingY = height - fullY * regionHeight;
        float startX = x;
        float startY = y;

        // After these loops, x sits at the right edge of the full columns, where the partial
        // column starts.
        for (int i = 0; i < fullX; i++) {
            y = startY;
            for (int ii = 0; ii < fullY; ii++) {
                batch.draw(region, x, y, regionWidth, regionHeight);
                y += regionHeight;
            }
            x += regionWidth;
        }

        Texture texture = region.getTexture();
        float u = region.getU();
        float v2 = region.getV2();

        if (remainingX > 0) {
            // partial column at the right edge
            float u2 = u + remainingX / texture.getWidth();
            float v = region.getV();

            y = startY;
            for (int ii = 0; ii < fullY; ii++) {
                batch.draw(texture, x, y, remainingX, regionHeight, u, v2, u2, v);
                y += regionHeight;
            }

            // The corner piece goes at y, which the loop above left at the top of the full rows.
            if (remainingY > 0) {
                batch.draw(texture, x, y, remainingX, remainingY, u, v2, u2, v2 - remainingY / texture.getHeight());
            }
        }

        // The top row starts again from startX, with y at the top of the full rows, and covers
        // only the full columns; the corner was drawn above.
        if (remainingY > 0) {
            float u2 = region.getU2();
            float v = v2 - remainingY / texture.getHeight();

            for (int i = 0; i < fullX; i++) {
                batch.draw(texture, startX, y, regionWidth, remainingY, u, v2, u2, v);
                startX += regionWidth;
            }
        }
    }

    @Override
    public final void draw(Batch batch, float x, float y, float originX, float originY, float width, float height,
                        float scaleX, float scaleY, float rotation) {
        TextureRegion region = getRegion();
        float regionWidth = region.getRegionWidth();
        float regionHeight = region.getRegionHeight();
        // fullX scales width/regionWidth by scaleX, and the loop runs fullX + 1 times. For
        // example, width 100, region 30 and scale 1 give four tiles reaching 120.
        int fullX = (int)(width / regionWidth * scaleX);

        for (int i = 0; i <= fullX; i++) {
            batch.draw(region, x, y, originX, originY, regionWidth, regionHeight, scaleX, scaleY, rotation);
            x += regionWidth * scaleX;
        }
    }
}
