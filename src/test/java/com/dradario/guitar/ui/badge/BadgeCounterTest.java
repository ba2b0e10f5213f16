/*
 * Checks that BadgeCounter puts its count in the Label at child index 1 and draws through the
 * batch when the count is 3, then issues no draw call at all once the count is 0. Fake Gdx app,
 * graphics and GL objects are installed before any font or texture is built, and a fake batch
 * counts its draw calls.
 */
package com.dradario.guitar.ui.badge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dradario.core.GdxFakes;
import com.dradario.core.model.ActorModel;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;

import device.Natives;

/** The More Apps badge: its count on the icon, and nothing at all while there is nothing to count. */
public class BadgeCounterTest {
    /**
     * Number of draw calls the fake batch has seen; reset to 0 before the zero-count check.
     */
    private int drawn;

    @BeforeClass
    public static void natives() {
        Natives.load();
    }

    @Test
    public void theBadgeShowsItsCountAndHidesAtZero() {
        Gdx.app = GdxFakes.fake(Application.class);
        Gdx.graphics = GdxFakes.fake(Graphics.class);
        // These fakes must be in place before the BitmapFont and Texture below are created, since
        // building a texture goes through Gdx.gl.
        Gdx.gl = Gdx.gl20 = GdxFakes.fake(GL20.class);
        BitmapFont font = new BitmapFont(new FileHandle(new File("src/main/assets/fonts/roboto_24_df.fnt")),
                new FileHandle(new File("src/main/assets/fonts/roboto_24_df.png")), false);
        BadgeCounter badge = new BadgeCounter(new TextureRegion(new Texture(new Pixmap(8, 8, Pixmap.Format.RGBA8888))),
                font, null, false, new ActorModel());
        // getTransformMatrix and getColor answer fixed values so drawing can proceed, and each
        // call named draw bumps drawn.
        Batch batch = GdxFakes.fake(Batch.class, "getTransformMatrix", new Matrix4(), "getColor", new Color(Color.WHITE), "draw", new GdxFakes.Answer() {
            @Override
            public Object answer(Object[] args) {
                drawn++;
                return null;
            }
        });

        badge.setCount(3);
        assertEquals("3", ((Label) badge.getChildren().get(1)).getText().toString());
        badge.draw(batch, 1f);
        assertTrue(drawn > 0);

        drawn = 0;
        badge.setCount(0);
        badge.draw(batch, 1f);
        assertEquals(0, drawn);
    }
}
