package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Draws its region only inside a sector that starts at the top and runs clockwise over
 * 360 - angle degrees: angle 0 shows the whole region, 360 nothing.
 */
public class ProgressRing extends TextureRegionDrawable {
    /** Degrees per drawn triangle. */
    private static final float STEP = 3f;

    private final float[] vertices = new float[20];
    private float angle;

    public ProgressRing(TextureRegion region) {
        super(region);
    }

    public final void setAngle(float angle) {
        this.angle = MathUtils.clamp(angle, 0f, 360f);
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        final float sweep = 360f - angle;
        float lastX = 0.5f;
        float lastY = 1f;
        for (float a = STEP; lastX >= 0f; a += STEP) {
            final float t = Math.min(a, sweep);
            // The ray from the centre at t degrees, met with the region's edge (unit square).
            final float dx = MathUtils.sinDeg(t);
            final float dy = MathUtils.cosDeg(t);
            final float reach = 0.5f / Math.max(Math.abs(dx), Math.abs(dy));
            final float nextX = 0.5f + dx * reach;
            final float nextY = 0.5f + dy * reach;
            if (sweep > 0f) {
                triangle(batch, x, y, width, height, lastX, lastY, nextX, nextY);
            }
            lastX = t < sweep ? nextX : -1f;
            lastY = nextY;
        }
    }

    /** The centre and two edge points, as a quad whose last corner repeats the third. */
    private void triangle(Batch batch, float x, float y, float width, float height,
                          float x1, float y1, float x2, float y2) {
        final TextureRegion region = getRegion();
        final float color = batch.getPackedColor();
        final float[] points = {0.5f, 0.5f, x1, y1, x2, y2, x2, y2};
        for (int i = 0; i < 4; i++) {
            final float px = points[i * 2];
            final float py = points[i * 2 + 1];
            vertices[i * 5] = x + px * width;
            vertices[i * 5 + 1] = y + py * height;
            vertices[i * 5 + 2] = color;
            vertices[i * 5 + 3] = region.getU() + px * (region.getU2() - region.getU());
            vertices[i * 5 + 4] = region.getV2() + py * (region.getV() - region.getV2());
        }
        batch.draw(region.getTexture(), vertices, 0, 20);
    }
}
