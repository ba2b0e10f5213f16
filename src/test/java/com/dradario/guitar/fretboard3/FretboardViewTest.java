/*
 * Puts a FretboardView on a libGDX stage with fake backends and real chord data from the test
 * assets. It then taps strings through stage touch events and checks the finger positions, the
 * chord name on the label, whether Add is enabled and the string:fret events. Because taps go
 * through the stage, they depend on the tile geometry and the 1136 x 640 screen set up here. A
 * named chord and a board with no fingers both leave Add disabled, while an unknown shape enables
 * it.
 */
package com.dradario.guitar.fretboard3;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.viewport.ScreenViewport;
import com.dradario.core.GdxFakes;
import com.dradario.guitar.TestAssets;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.database2.ChordDao;
import com.dradario.guitar.fretboard2.BannerStyle;
import com.dradario.guitar.fretboard2.SegmentedDrawable;
import com.dradario.guitar.repository.storage.SqlRepository;
import com.dradario.guitar.support.ChordFingeringBuffer;
import com.dradario.guitar.support.FingeringResolver;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The Chord Finder's fretboard on a stage, wired as ChordsFindScreen wires it: the chord the
 * fingers make goes to the label and the Add button. 14 frets of 60 x 120 tiles with a 20 wide
 * end, 6 strings 20 apart (string 0, low E, at the bottom); the nut lies right of the board.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class FretboardViewTest {

    private static final int FRETS = 14;
    /**
     * Width of one fret tile, matching the middle region of the fret drawable; tap() uses it to
     * aim at tile centres.
     */
    private static final float TILE = 60;

    private Stage stage;
    private FretboardView fretboard;
    private ChordLabel label;
    private AddButton addButton;
    private ChordFingeringBuffer fingering;
    /**
     * String:fret pairs reported by the fret listener, in tap order.
     */
    private final List<String> frets = new ArrayList<String>();

    @BeforeClass
    public static void natives() {
        GdxNativesLoader.load();
    }

    private static BitmapFont font() {
        BitmapFont.BitmapFontData data = new BitmapFont.BitmapFontData();
        data.imagePaths = new String[0];
        return new BitmapFont(data, GdxFakes.region(2, 2), false);
    }

    @Before
    public void setUp() throws Exception {
        Gdx.app = GdxFakes.fake(Application.class);
        // Screen and back buffer sizes are given so the ScreenViewport maps touches one to one;
        // tap() flips y against the 640 height.
        Gdx.graphics = GdxFakes.fake(Graphics.class, "getWidth", 1136, "getHeight", 640,
                "getBackBufferWidth", 1136, "getBackBufferHeight", 640);
        Gdx.gl = Gdx.gl20 = GdxFakes.fake(GL20.class);
        Gdx.input = GdxFakes.fake(Input.class);
        // Installs the asset files before the resolver opens its JSON.
        TestAssets.installFiles();
        FingeringResolver resolver = new FingeringResolver("data/notes_guitar.json");
        SqlRepository chords = new SqlRepository(new ChordDao(TestAssets.databaseProvider("chords.sqlite")), resolver);
        // Six strings, matching stringCount below; the buffer holds the positions the view edits
        // and is given the repository and chord table.
        fingering = new ChordFingeringBuffer(chords, resolver.getChordTable(), 6);

        BitmapFont font = font();
        FretboardStyle style = new FretboardStyle();
        // An end piece 20 wide, tiles 60 x 120 and a 10 x 10 piece; these widths fix where tap()
        // aims.
        style.upDrawable = new SegmentedDrawable(GdxFakes.region(20, 120), GdxFakes.region((int) TILE, 120), GdxFakes.region(10, 10));
        style.downDrawable = new TextureRegionDrawable(GdxFakes.region(16, 16));
        style.highlightDrawable = new TextureRegionDrawable(GdxFakes.region(16, 16));
        style.background = new TextureRegionDrawable(GdxFakes.region(30, 120));
        style.font = font;
        style.color = Color.WHITE;
        style.fretCount = FRETS;
        style.stringCount = 6;
        fretboard = new FretboardView(style, fingering);

        BannerStyle bannerStyle = new BannerStyle();
        bannerStyle.upDrawable = new TextureRegionDrawable(GdxFakes.region(40, 40));
        bannerStyle.font = font;
        bannerStyle.color = Color.WHITE;
        label = new ChordLabel(bannerStyle);
        AddButtonStyle addStyle = new AddButtonStyle();
        addStyle.up = new TextureRegionDrawable(GdxFakes.region(80, 40));
        addStyle.font = font;
        addStyle.fontColor = Color.WHITE;
        addButton = new AddButton(addStyle);

        fretboard.setMinPosition(0, 0);
        // Both the label and the Add button receive each chord, or null when the fingers are
        // cleared.
        fretboard.setChordListener(new ChordSelectionListener() {
            @Override
            public void onChordSelected(Chord chord) {
                label.deliver(chord);
                addButton.deliver(chord);
            }

            @Override
            public void onClear() {
                label.deliver(null);
                addButton.deliver(null);
            }
        });
        fretboard.setFretListener(new FretChangeListener() {
            @Override
            public void onFretChanged(int fret, int string) {
                frets.add(string + ":" + fret);
            }
        });
        stage = new Stage(new ScreenViewport(), GdxFakes.fake(Batch.class));
        stage.addActor(fretboard);
        // Seeds the view with the buffer's current positions.
        fretboard.setFrets(fingering.getPositions());
    }

    /** Taps a string at a fret (1..14), or at the nut for -1; stage y grows upward, screen y down. */
    private void tap(int string, int fret) {
        // For tap(1, 3), x = (14 - 3 + 0.5) x 60 = 690, the middle of the third tile from the
        // right. Fret 1 is at 810, next to the nut, and a nut tap lands at 14 x 60 + 20 + 15 =
        // 875, past the 20-wide end.
        float x = fret == -1 ? FRETS * TILE + 20 + 15 : (FRETS - fret + 0.5f) * TILE;
        // String 1 sits at y 30 for a fret tap and y 22 for a nut tap; screenY then becomes 640 -
        // y, for example 610.
        float y = fret == -1 ? string * 20 + 2 : string * 20 + 10;
        int screenY = (int) (640 - y);
        // Down then up at the same point make one tap.
        stage.touchDown((int) x, screenY, 0, 0);
        stage.touchUp((int) x, screenY, 0, 0);
    }

    @Test
    public void fingersOfCMajorNameTheChordAndDisableAdd() {
        assertEquals("Not found", labelText());
        assertTrue(addButton.isDisabled());

        // A nut tap on string 0 mutes it, which is stored as -1.
        tap(0, -1);
        tap(1, 3);
        tap(2, 2);
        tap(4, 1);

        // Untouched strings stay 0; strings 1, 2 and 4 hold the tapped frets.
        assertArrayEquals(new int[]{-1, 3, 2, 0, 1, 0}, fingering.getPositions());
        assertEquals("C", labelText());
        // A named chord leaves Add disabled.
        assertTrue(addButton.isDisabled());
        // One event per tap, including the -1 for the nut.
        assertEquals("[0:-1, 1:3, 2:2, 4:1]", frets.toString());
    }

    @Test
    public void anUnknownShapeLeavesTheChordToAdd() {
        tap(1, 3);
        // Fret 7 on string 2 gives a shape with no chord, so the label reads Not found but Add is
        // enabled.
        tap(2, 7);

        assertEquals("Not found", labelText());
        assertFalse(addButton.isDisabled());
    }

    @Test
    public void tappingAPlacedFingerAgainLiftsIt() {
        tap(1, 3);
        // A second tap on the same fret lifts the finger, all strings are open again, and Add goes
        // back to disabled.
        tap(1, 3);

        assertArrayEquals(new int[]{0, 0, 0, 0, 0, 0}, fingering.getPositions());
        assertTrue(addButton.isDisabled());
    }

    private String labelText() {
        // peek returns the last child, which is expected to be the Label holding the chord name.
        return ((Label) label.getChildren().peek()).getText().toString();
    }
}
