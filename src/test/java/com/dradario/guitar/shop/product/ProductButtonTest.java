/*
 * Checks the label shown under the guitar carousel as items are delivered to it one after another.
 * A guitar sets the label text and the background drawable. A native ad either shows "Download" or
 * hides the label, depending on its last constructor flag. The test reads the background from
 * child 0 and the text from child 1, and uses assertSame on the style's two drawables to tell
 * which one is shown.
 */
package com.dradario.guitar.shop.product;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dradario.core.GdxFakes;
import com.dradario.core.features.nativeads.NativeAdItem;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.fretboard2.BannerStyle;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The label under the Choose Guitar carousel: each centred item is delivered to it, as the
 * screen's selection model does.
 */
public class ProductButtonTest {

    private BannerStyle style;
    private ProductButton button;

    @BeforeClass
    public static void natives() {
        GdxNativesLoader.load();
    }

    @Before
    public void button() {
        // The default BitmapFont built below needs an application, a graphics object and GL, so
        // fakes are installed for them. HeadlessFiles lets the font's built-in file load from the
        // classpath.
        Gdx.app = GdxFakes.fake(Application.class);
        Gdx.graphics = GdxFakes.fake(Graphics.class);
        Gdx.gl = Gdx.gl20 = GdxFakes.fake(GL20.class);
        Gdx.files = new HeadlessFiles();
        style = new BannerStyle();
        // The up and down drawables are separate instances so assertSame can tell them apart. Both
        // are 64 high, the same as style.height.
        style.upDrawable = new BaseDrawable();
        style.upDrawable.setMinHeight(64);
        style.downDrawable = new BaseDrawable();
        style.downDrawable.setMinHeight(64);
        style.font = new BitmapFont();
        style.color = Color.WHITE;
        style.height = 64;
        button = new ProductButton(style);
    }

    /**
     * This assumes the label is child 1, after the background image at child 0.
     */
    private String text() {
        return ((Label) button.getChildren().get(1)).getText().toString();
    }

    private Object background() {
        return ((Image) button.getChildren().get(0)).getDrawable();
    }

    @Test
    public void freeGuitarOffersGetOnTheGreenLabelPaidGuitarItsPrice() {
        // A free guitar shows "Get!" on the down drawable, and a paid guitar shows its own price
        // on the up drawable.
        button.deliver(GuitarType.ACOUSTIC);
        assertEquals("Get!", text());
        assertSame(style.downDrawable, background());

        button.deliver(GuitarType.DISTORTION);
        assertEquals(GuitarType.DISTORTION.getPrice(), text());
        assertSame(style.upDrawable, background());
    }

    @Test
    public void nativeAdOffersDownloadOrHidesTheLabelAndTheNextGuitarShowsItAgain() {
        // The two ads differ only in their last argument: false leaves the label visible with
        // "Download", and true hides it.
        button.deliver(new NativeAdItem(1, "app", "http://ads.example/app", "image", null, false));
        assertTrue(button.isVisible());
        assertEquals("Download", text());

        button.deliver(new NativeAdItem(1, "app", "http://ads.example/app", "image", null, true));
        assertFalse(button.isVisible());

        // Delivering a guitar after the hidden ad makes the label visible again, so deliver resets
        // visibility as well as setting the text.
        button.deliver(GuitarType.ELECTRIC);
        assertTrue(button.isVisible());
        assertEquals(GuitarType.ELECTRIC.getPrice(), text());
    }
}
