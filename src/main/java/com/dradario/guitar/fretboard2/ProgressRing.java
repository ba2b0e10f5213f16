package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;

/**
 * Draws its region as a pie sector of the given angle, starting at twelve o'clock and running
 * clockwise: 360 draws the whole region, 0 draws nothing.
 */
public final class ProgressRing extends BaseDrawable {
    private static final float STEP = 15f;

    private final TextureRegion region;
    private final float[] vertices = new float[20];
    private float angle = 360f;

    public ProgressRing(TextureRegion region) {
        this.region = region;
        setMinWidth(region.getRegionWidth());
        setMinHeight(region.getRegionHeight());
    }

    public final void setAngle(float angle) {
        this.angle = MathUtils.clamp(angle, 0f, 360f);
    }

    @Override
    public void draw(Batch batch, float x, float y, float width, float height) {
        float color = batch.getColor().toFloatBits();
        // Each slice is the triangle centre, a, b drawn as a quad whose last corner repeats b.
        for (float from = 0f; from < angle; from += STEP) {
            float to = Math.min(from + STEP, angle);
            corner(0, 0.5f, 0.5f, x, y, width, height, color);
            edgePoint(1, from, x, y, width, height, color);
            edgePoint(2, to, x, y, width, height, color);
            edgePoint(3, to, x, y, width, height, color);
            batch.draw(region.getTexture(), vertices, 0, vertices.length);
        }
    }

    /** The point where the ray at the given clockwise angle from twelve o'clock leaves the square. */
    private void edgePoint(int index, float degrees, float x, float y, float width, float height, float color) {
        float dx = MathUtils.sinDeg(degrees);
        float dy = MathUtils.cosDeg(degrees);
        float scale = 0.5f / Math.max(Math.abs(dx), Math.abs(dy));
        corner(index, 0.5f + dx * scale, 0.5f + dy * scale, x, y, width, height, color);
    }

    /** Vertex index at (fx, fy), fractions of the drawable's size from its lower left corner. */
    private void corner(int index, float fx, float fy, float x, float y, float width, float height, float color) {
        int i = index * 5;
        vertices[i] = x + fx * width;
        vertices[i + 1] = y + fy * height;
        vertices[i + 2] = color;
        vertices[i + 3] = region.getU() + fx * (region.getU2() - region.getU());
        vertices[i + 4] = region.getV2() + fy * (region.getV() - region.getV2());
    }
}
