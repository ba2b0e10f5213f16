/*
 * Image that draws its texture region directly, stretched to the parent's height, and crops that
 * region when scaled horizontally so the drawn quad stays inside the parent. The crop is written
 * into the shared region and persists between frames until reset() puts back the full size. An
 * offset factor chooses which point of the scaled width sits at the actor's x.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

final class ScaledRegionImage extends Image {
    final TextureRegion region;
    final int originalWidth;
    private final int originalHeight;
    private float offsetFactor;

    ScaledRegionImage(TextureRegion region) {
        super(region);
        this.region = region;
        this.originalHeight = region.getRegionHeight();
        this.originalWidth = region.getRegionWidth();
    }

    /** Restores the full region width, resets the scale and hides the image. */
    final void reset() {
        region.setRegionX(0);
        region.setRegionWidth(originalWidth);
        region.setRegionY(0);
        region.setRegionHeight(originalHeight);
        setScale(1f);
        clearActions();
        addAction(Actions.alpha(0f));
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);

        float sY, sX;
        sY = getScaleY();
        sX = getScaleX();

        float scaledH, scaledW, parentH, parentW;
        scaledH = getHeight() * sY;
        scaledW = getWidth() * sX;
        parentH = getParent().getHeight();
        parentW = getParent().getWidth();

        // Shifts left by half the scaled width times (offsetFactor + 1): 0 centers the image on x,
        // 1 puts its right edge at x, -1 puts its left edge at x.
        float offset = -(sX * getWidth()) / 2f * (offsetFactor + 1f);

        // Fraction of the scaled height that exceeds the parent; for example scaledH 200 and
        // parentH 150 give 0.25.
        float factor = (scaledH - parentH) / scaledH;

        int x = Math.round(getX() + offset);
        // At a horizontal scale of exactly 1 no cropping happens and the region keeps whatever the
        // last scaled draw or reset() set.
        if (sX != 1f) {
            region.setRegionHeight(Math.round((1f - factor) * originalHeight));
            // The vertical crop is centered: with factor 0.25 and originalHeight 100, the region
            // becomes 75 high starting at 13 (12.5 rounded).
            region.setRegionY(Math.round((factor * originalHeight) / 2f));

            if (x < 0) {
                // Overflow past the left edge moves the region start by the same fraction, and the
                // quad is pinned at x 0.
                float xFactor = -x / scaledW;
                region.setRegionX(Math.round(xFactor * originalWidth));
                region.setRegionWidth(originalWidth);
                x = 0;
            }
            else if (x + scaledW > parentW) {
                // Here the fraction is negative, and x is moved so the quad ends exactly at the
                // parent's right edge.
                float xFactor = (parentW - (x + scaledW)) / scaledW;
                region.setRegionX(Math.round(xFactor * originalWidth));
                region.setRegionWidth(originalWidth);
                x = Math.round(parentW - scaledW);
            }
            else {
                region.setRegionX(0);
                region.setRegionWidth(originalWidth);
            }
        }
        // The height is always the parent's height, not the actor's own.
        batch.draw(region, x, getY(), sX * getWidth(), parentH);
    }

    final void setOffsetFactor(float offsetFactor) {
        this.offsetFactor = offsetFactor;
    }
}
