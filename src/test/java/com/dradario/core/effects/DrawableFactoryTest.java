/*
 * Checks that DrawableFactory.textureNinePatch keeps the given insets in its nine-patch, in the
 * order left, right, top, bottom, and sets the drawable's minimum size to the given 100 x 50
 * rather than the 30 x 30 texture's own size.
 */
package com.dradario.core.effects;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dradario.core.GdxFakes;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class DrawableFactoryTest {

    @Test
    public void textureNinePatchKeepsInsetsAndMinimumSize() {
        // The natives and the fake app, graphics and GL must be in place before the Texture is
        // made, because Pixmap runs native code and the texture is uploaded through Gdx.gl.
        GdxNativesLoader.load();
        Gdx.app = GdxFakes.fake(Application.class);
        Gdx.graphics = GdxFakes.fake(Graphics.class);
        Gdx.gl = Gdx.gl20 = GdxFakes.fake(GL20.class);
        Texture texture = new Texture(new Pixmap(30, 30, Pixmap.Format.RGBA8888));

        NinePatchDrawable drawable = DrawableFactory.textureNinePatch(texture, 4, 5, 6, 7, 100, 50);

        NinePatch patch = drawable.getPatch();
        assertEquals(4, patch.getLeftWidth(), 0f);
        assertEquals(5, patch.getRightWidth(), 0f);
        assertEquals(6, patch.getTopHeight(), 0f);
        assertEquals(7, patch.getBottomHeight(), 0f);
        assertEquals(100, drawable.getMinWidth(), 0f);
        assertEquals(50, drawable.getMinHeight(), 0f);
    }
}
