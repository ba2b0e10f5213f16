package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dradario.core.GdxFakes;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A loading ring as ui.dialog.ProgressIndicator sets it: angle 360 - progress * 3.6.
 */
public class ProgressRingTest {

    @BeforeClass
    public static void natives() {
        GdxNativesLoader.load();
    }

    /** Draws a 100 x 100 ring at the origin; returns each drawn vertex as {x, y, u, v}. */
    private static List<float[]> draw(float progress) {
        final List<float[]> drawn = new ArrayList<float[]>();
        Batch batch = GdxFakes.fake(Batch.class, "draw", new GdxFakes.Answer() {
            @Override
            public Object answer(Object[] args) {
                float[] vertices = (float[]) args[1];
                for (int i = 0; i < 20; i += 5) {
                    drawn.add(new float[]{vertices[i], vertices[i + 1], vertices[i + 3], vertices[i + 4]});
                }
                return null;
            }
        });
        Gdx.gl = Gdx.gl20 = GdxFakes.fake(GL20.class);
        Gdx.graphics = GdxFakes.fake(Graphics.class);
        Pixmap pixmap = new Pixmap(4, 4, Pixmap.Format.RGBA8888);
        TextureRegion region = new TextureRegion(new Texture(pixmap), 2, 0, 2, 2);
        pixmap.dispose();
        ProgressRing ring = new ProgressRing(region);
        ring.setAngle(360f - progress * 3.6f);
        ring.draw(batch, 0, 0, 100, 100);
        return drawn;
    }

    @Test
    public void showsTheShareOfTheRingThatProgressHasReached() {
        assertEquals(0, draw(0).size());

        List<float[]> quarter = draw(25);
        assertEquals(30 * 4, quarter.size());
        for (float[] vertex : quarter) {
            // the top right quarter, read from the same corner of the region
            assertTrue(vertex[0] > 49.99f && vertex[1] > 49.99f);
            assertEquals(0.5f + vertex[0] / 200f, vertex[2], 1e-5f);
            assertEquals(0.5f - vertex[1] / 200f, vertex[3], 1e-5f);
        }

        assertEquals(120 * 4, draw(100).size());
    }
}
