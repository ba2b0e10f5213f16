/*
 * Drives a three-card CardList on a Stage whose Gdx services are fakes: graphics report 1136 x
 * 640, GL calls succeed so DistanceFieldShader compiles, and input time comes from eventTime. tap
 * sets the event time, presses and releases at a fixed height 50 ms apart, then acts the stage for
 * half a second so card moves finish before positions or callback events are checked. The second
 * test routes Gdx.net to a fake that records each URL and answers with one PNG, so two cards
 * sharing URLs show whether the NativeAdsCache on disk saves the second download.
 */
package com.dradario.moreapps.view.card;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.PixmapIO;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.dradario.core.GdxFakes;
import com.dradario.core.effects.DistanceFieldShader;
import com.dradario.core.io.NativeAdsCache;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.IntBuffer;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The More Apps carousel as MoreAppsScreen2 builds it (1136 wide, cards 300 x 400, 25 apart), touched
 * through a stage: a tap on a side card centres it, a tap on the centred card is a click; and the card
 * images coming through the disk cache.
 */
public class CardListTest {
    /**
     * Screen height; touch y is given in screen coordinates, counted down from the top.
     */
    private static final int SCREEN_H = 640;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A one-element array, so the anonymous input answer reads whatever time the test last set.
     */
    private final long[] eventTime = {0};
    private final List<String> events = new ArrayList<String>();
    private final List<String> requested = new ArrayList<String>();
    private Stage stage;
    private BitmapFont font;
    private DistanceFieldShader shader;

    @BeforeClass
    public static void natives() {
        GdxNativesLoader.load();
    }

    @Before
    public void gdx() {
        Gdx.app = GdxFakes.fake(Application.class, "postRunnable", GdxFakes.RUN_NOW);
        Gdx.graphics = GdxFakes.fake(Graphics.class, "getWidth", 1136, "getHeight", SCREEN_H,
                "getBackBufferWidth", 1136, "getBackBufferHeight", SCREEN_H);
        Gdx.files = new HeadlessFiles();
        // shaders compile and link; every other query answers 0
        GdxFakes.Answer status = new GdxFakes.Answer() {
            @Override
            public Object answer(Object[] args) {
                // args[1] is the queried parameter and args[2] the result buffer; 1 there means
                // success.
                int pname = (Integer) args[1];
                ((IntBuffer) args[2]).put(0, pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                return null;
            }
        };
        // Handle 1, a nonzero id, is returned for every shader and program.
        Gdx.gl = Gdx.gl20 = GdxFakes.fake(GL20.class, "glCreateShader", 1, "glCreateProgram", 1,
                "glGetShaderiv", status, "glGetProgramiv", status);
        Gdx.input = GdxFakes.fake(Input.class, "getCurrentEventTime", new GdxFakes.Answer() {
            @Override
            public Object answer(Object[] args) {
                return eventTime[0];
            }
        });
        // ScreenViewport maps screen pixels one to one onto stage units.
        stage = new Stage(new ScreenViewport(), GdxFakes.fake(Batch.class));
        Pixmap page = new Pixmap(256, 256, Pixmap.Format.RGBA8888);
        // Glyph metrics come from the arial-15 .fnt on the classpath; the page texture is a blank
        // 256 x 256 pixmap.
        font = new BitmapFont(new BitmapFont.BitmapFontData(Gdx.files.classpath("com/badlogic/gdx/utils/arial-15.fnt"), false),
                new TextureRegion(new Texture(page)), true);
        shader = new DistanceFieldShader();
    }

    /**
     * A drawable with only a minimum size, giving the card parts their dimensions.
     */
    private static BaseDrawable box(float width, float height) {
        BaseDrawable drawable = new BaseDrawable();
        drawable.setMinWidth(width);
        drawable.setMinHeight(height);
        return drawable;
    }

    private AppCard card(String title, String iconUrl, String backgroundUrl, NativeAdsCache cache) {
        AppCardData data = new AppCardData();
        data.backgroundDrawable = new CardBackground(box(300, 400), box(300, 200));
        data.iconDrawable = box(100, 100);
        data.buttonDrawable = box(120, 40);
        data.shader = shader;
        data.titleFont = font;
        data.descriptionFont = font;
        data.titleColor = Color.BLACK;
        data.descriptionColor = Color.GRAY;
        data.iconUrl = iconUrl;
        data.backgroundUrl = backgroundUrl;
        return new AppCard(data, title, "about " + title, cache);
    }

    /** Acts the stage for the given seconds, in frames of 1/60 s. */
    private void run(float seconds) {
        // About 30 frames for 0.5 s; float rounding of t can add one more.
        for (float t = 0; t < seconds; t += 1 / 60f) {
            stage.act(1 / 60f);
        }
    }

    private void tap(float x, double atSeconds) {
        // Event times are in nanoseconds, so second 1 is 1e9 and the release comes 50 ms later.
        eventTime[0] = (long) (atSeconds * 1e9);
        // Screen y 440 is stage y 200, the middle of the 400-high list.
        stage.touchDown((int) x, SCREEN_H - 200, 0, 0);
        eventTime[0] += 50_000_000L;
        stage.touchUp((int) x, SCREEN_H - 200, 0, 0);
        run(0.5f);
    }

    @Test
    public void tapCentresASideCardAndATapOnTheCentredCardClicks() {
        NativeAdsCache cache = new NativeAdsCache(folder.getRoot().getPath());
        CardListBuilder builder = new CardListBuilder();
        for (String app : Arrays.asList("drums", "piano", "tuner")) {
            builder.addCard(card(app, "", "", cache));
        }
        builder.setCardSpacing(25f).setCallback(new ItemActionListener() {
            @Override
            public void onSelectionChanged(int index) {
                events.add("shown " + index);
            }

            @Override
            public void onCardClicked(int index) {
                events.add("clicked " + index);
            }
        }).setPosition(0, 0).setSize(1136, 400);
        CardList list = new CardList(builder, (byte) 0);
        stage.addActor(list);

        // piano sits right of the centred drums card, tuner left of it
        assertEquals(418, list.getCards().get(0).getX(), 0.01f);
        assertEquals(743, list.getCards().get(1).getX(), 0.01f);
        assertEquals(93, list.getCards().get(2).getX(), 0.01f);

        // x 893 falls inside piano's 743 to 1043, so the tap centres piano and it settles near
        // 418.
        tap(893, 0);
        assertEquals(418, list.getCards().get(1).getX(), 0.5f);
        // x 568 falls inside the centred card's 418 to 718, so this tap clicks it.
        tap(568, 1);

        // (the move leaves piano a hair off 418, so the release re-centres it and reports it shown once more)
        assertEquals(Arrays.asList("shown 1", "clicked 1"), events.subList(0, 2));
    }

    @Test
    public void cardImagesAreDownloadedIntoTheDiskCacheOnce() throws Exception {
        // An 8 x 4 image written as PNG; every fake response streams these same bytes.
        Pixmap icon = new Pixmap(8, 4, Pixmap.Format.RGBA8888);
        File png = folder.newFile("icon.png");
        PixmapIO.writePNG(Gdx.files.absolute(png.getPath()), icon);
        final byte[] bytes = Files.readAllBytes(png.toPath());
        Gdx.net = GdxFakes.fake(Net.class, "sendHttpRequest", new GdxFakes.Answer() {
            @Override
            public Object answer(Object[] args) {
                Net.HttpRequest request = (Net.HttpRequest) args[0];
                // Records each requested URL, then answers status 200 at once on the calling
                // thread.
                requested.add(request.getUrl());
                ((Net.HttpResponseListener) args[1]).handleHttpResponse(
                        GdxFakes.fake(Net.HttpResponse.class, "getStatus", new HttpStatus(200),
                                "getResultAsStream", new ByteArrayInputStream(bytes)));
                return null;
            }
        });
        String iconUrl = "http://127.0.0.1:8080/v1/images/drums_icon.png";
        String backgroundUrl = "http://127.0.0.1:8080/v1/images/drums_landscape.png";
        // The cache folder sits under the temporary root, so each run starts empty.
        NativeAdsCache cache = new NativeAdsCache(folder.getRoot().getPath() + "/.thumbs");

        AppCard first = card("drums", iconUrl, backgroundUrl, cache);
        AppCard second = card("drums", iconUrl, backgroundUrl, cache);

        // Two cards with the same two URLs cause only two requests, so the second card's images
        // come from the cache.
        assertEquals(Arrays.asList(iconUrl, backgroundUrl), requested);
        assertNotNull(cache.getFile(iconUrl));
        for (AppCard card : Arrays.asList(first, second)) {
            Texture texture = ((TextureRegionDrawable) card.getIcon().getDrawable()).getRegion().getTexture();
            // Both icons decode to the 8 x 4 image, whether downloaded or read back from disk.
            assertEquals(8, texture.getWidth());
            assertEquals(4, texture.getHeight());
        }
    }
}
