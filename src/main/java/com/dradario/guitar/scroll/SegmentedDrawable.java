/*
 * Draws a horizontal bar built from a left cap, a row of middle pieces and a right cap, each
 * painted at its region's own size from the given x and y. The width and height passed to draw are
 * ignored. The middle pieces alternate between middle and middleAlt, starting with middle. flipped
 * decides which cap comes first: false, the default, starts with the right cap. setSegments sets
 * the piece count and the minimum size that layouts read.
 */
package com.dradario.guitar.scroll;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public final class SegmentedDrawable extends TextureRegionDrawable {

    private TextureRegion leftCap;
    private TextureRegion rightCap;
    private TextureRegion middle;
    private TextureRegion middleAlt;
    /**
     * The total piece count, counting both caps, so segments minus 2 middle pieces are drawn.
     * Until setSegments is called it is 0 and only the two caps are painted.
     */
    private int segments;

    private boolean flipped;
    private boolean enabled;

    public SegmentedDrawable(TextureRegion left, TextureRegion right, TextureRegion mid, TextureRegion midAlt) {
        super();
        leftCap = left;
        rightCap = right;
        middle = mid;
        middleAlt = midAlt;
        enabled = true;
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        // When disabled, nothing is drawn, though the minimum size still reports the full bar.
        if (enabled) {
            if (flipped) {
                float w1 = middle.getRegionWidth();
                float h1 = middle.getRegionHeight();

                float w2 = middleAlt.getRegionWidth();
                float h2 = middleAlt.getRegionHeight();
                float offsetX = x;
                // Draw center starting from left
                batch.draw(leftCap, offsetX, y, leftCap.getRegionWidth(), leftCap.getRegionHeight());
                offsetX += leftCap.getRegionWidth();
                int segment = 1;
                // With segments = 5 the loop runs 3 times and paints middle, middleAlt, middle,
                // each piece moving offsetX right by its own width.
                for (int i = 1; i < segments - 1; i++) {
                    if (segment++ % 2 != 0) {
                        batch.draw(middle, offsetX, y, w1, h1);
                        offsetX += w1;
                    } else {
                        batch.draw(middleAlt, offsetX, y, w2, h2);
                        offsetX += w2;
                    }
                }
                batch.draw(rightCap, offsetX, y, rightCap.getRegionWidth(), rightCap.getRegionHeight());
            } else {
                float w1 = middle.getRegionWidth();
                float h1 = middle.getRegionHeight();

                float w2 = middleAlt.getRegionWidth();
                float h2 = middleAlt.getRegionHeight();
                float offsetX = x;
                // Draw center starting from left
                batch.draw(rightCap, offsetX, y, rightCap.getRegionWidth(), rightCap.getRegionHeight());
                offsetX += rightCap.getRegionWidth();
                int segment = 1;
                for (int i = 1; i < segments - 1; i++) {
                    if (segment++ % 2 != 0) {
                        batch.draw(middle, offsetX, y, w1, h1);
                        offsetX += w1;
                    } else {
                        batch.draw(middleAlt, offsetX, y, w2, h2);
                        offsetX += w2;
                    }
                }
                batch.draw(leftCap, offsetX, y, leftCap.getRegionWidth(), leftCap.getRegionHeight());
            }
        }
    }


    public void setSegments(int segments) {
        this.segments = segments;
        // Counts every middle piece at middle's width. For example, with caps of 10 and 12 and a
        // middle of 8, 4 segments give 8*2+12+10 = 38. Below 2 segments the middle term goes
        // negative, while draw still paints both caps.
        float w = (middle.getRegionWidth()) * (segments - 2) + rightCap.getRegionWidth() + leftCap.getRegionWidth();
        // Takes the taller of middle and the right cap; the left cap and middleAlt are not
        // considered.
        float h = Math.max(middle.getRegionHeight(), rightCap.getRegionHeight());
        setMinWidth(w);
        setMinHeight(h);
    }

    public float getMiddleWidth() {
        return middle.getRegionWidth();
    }

    public float getRightWidth() {
        return rightCap.getRegionWidth();
    }

    public float getLeftWidth() {
        return leftCap.getRegionWidth();
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
