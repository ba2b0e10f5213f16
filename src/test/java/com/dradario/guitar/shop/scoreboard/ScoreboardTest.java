/*
 * Checks the Chord Library's diagram and title against chords read from the test chord database.
 * It also checks that the diagram's drawing is clipped to its view bounds. The chord helper loads
 * the whole repository and picks a chord by name. font builds a font without reading any files,
 * and diagram builds a Scoreboard from fake regions. Badges are read back from the diagram's
 * children and sorted, so the checks do not depend on child order. The clipping test counts
 * flushes on a fake Batch and notes whether a scissor is pushed at each one.
 */
package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.ScissorStack;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.dradario.core.GdxFakes;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.guitar.TestAssets;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.database2.ChordDao;
import com.dradario.guitar.fretboard2.SegmentedDrawable;
import com.dradario.guitar.repository.storage.SqlRepository;
import com.dradario.guitar.support.FingeringResolver;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The Chord Library's chord diagram and title, given a chord as ChordLibraryController hands it
 * on: a six-string diagram of 14 frets, styled as ChordsLibScreen styles it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ScoreboardTest {

    @BeforeClass
    public static void natives() {
        GdxNativesLoader.load();
    }

    /**
     * The test files are installed again on every call, and the whole repository is read each
     * time. The first chord with a matching name is returned. A name that is missing fails the
     * test with that name as the message.
     */
    private static Chord chord(String name) throws Exception {
        TestAssets.installFiles();
        SqlRepository chords = new SqlRepository(new ChordDao(TestAssets.databaseProvider("chords.sqlite")),
                new FingeringResolver("data/notes_guitar.json"));
        for (Chord chord : chords.getItems()) {
            if (name.equals(chord.name)) return chord;
        }
        throw new AssertionError(name);
    }

    /**
     * A font with no image paths over a 2x2 fake region needs no font files. GL and graphics are
     * faked first because building the font touches them.
     */
    private static BitmapFont font() {
        Gdx.gl = Gdx.gl20 = GdxFakes.fake(GL20.class);
        Gdx.graphics = GdxFakes.fake(Graphics.class);
        BitmapFont.BitmapFontData fontData = new BitmapFont.BitmapFontData();
        fontData.imagePaths = new String[0];
        return new BitmapFont(fontData, GdxFakes.region(2, 2), false);
    }

    /**
     * The five badge backgrounds grow by 40 in width: 70, 110, 150, 190 and 230.
     */
    private static Scoreboard diagram(BitmapFont font) {
        ScoreboardStyle style = new ScoreboardStyle();
        style.upDrawable = new SegmentedDrawable(GdxFakes.region(200, 12), GdxFakes.region(200, 44), GdxFakes.region(12, 12));
        style.downDrawable = new TextureRegionDrawable(GdxFakes.region(30, 30));
        style.background = new TextureRegionDrawable(GdxFakes.region(30, 30));
        style.highlightDrawable = new TextureRegionDrawable(GdxFakes.region(24, 24));
        style.fretCount = 14;
        style.stringCount = 6;
        // The diagram uses the same font and colour for both of its text styles.
        style.font = style.font2 = font;
        style.color = style.color2 = Color.WHITE;
        style.badgeBackgrounds = new Drawable[5];
        for (int i = 0; i < 5; i++) {
            style.badgeBackgrounds[i] = new TextureRegionDrawable(GdxFakes.region(70 + 40 * i, 30));
        }
        return new Scoreboard(style);
    }

    @Test
    public void diagramShowsTheBarreOfFAndTheTitleItsFullNameAndNoMarkForTheOptionalStringOfD() throws Exception {
        BitmapFont font = font();
        Scoreboard diagram = diagram(font);
        TitleLabel title = new TitleLabel(new DistanceFieldLabelStyle(font, Color.BLACK));

        Chord f = chord("F");
        // The diagram and the title receive the same chord object.
        diagram.deliver(f);
        title.deliver(f);

        // F: frets 1 3 3 2 1 1 from the low E, finger 1 barring the 1st fret over all six strings
        assertEquals("[barre@1, fret@2, fret@3, fret@3]", badges(diagram));
        assertEquals("F / Fmaj", title.getText().toString());

        // D: x, the optional open A (100: neither a fret label nor a badge), 0 2 3 2
        diagram.deliver(chord("D"));
        // Only D's four badges are expected here, so delivering a new chord replaces the badges
        // left by F.
        assertEquals("[fret@-1, fret@2, fret@2, fret@3]", badges(diagram));
    }

    @Test
    public void diagramIsDrawnWithinItsViewBounds() throws Exception {
        Scoreboard diagram = diagram(font());
        diagram.deliver(chord("F"));
        // These bounds lie inside the 1136 x 640 screen the stage is given below.
        diagram.setViewBounds(820, 114, 240, 446);
        // This replaces the bare Graphics fake that font() installed, giving the screen and
        // back-buffer sizes that viewport and scissor calculations read.
        Gdx.graphics = GdxFakes.fake(Graphics.class, "getWidth", 1136, "getHeight", 640,
                "getBackBufferWidth", 1136, "getBackBufferHeight", 640);
        final List<Boolean> flushesClipped = new ArrayList<Boolean>();
        // Stage.draw reads the batch's transform matrix and colour, so the fake returns an
        // identity matrix and a copy of white.
        Batch batch = GdxFakes.fake(Batch.class, "getTransformMatrix", new Matrix4(), "getColor", new Color(Color.WHITE),
                "flush", new GdxFakes.Answer() {
                    @Override
                    public Object answer(Object[] args) {
                        flushesClipped.add(ScissorStack.peekScissors() != null);
                        return null;
                    }
                });
        // The viewport size matches the faked screen, so stage units map one-to-one onto pixels.
        Stage stage = new Stage(new StretchViewport(1136, 640), batch);
        stage.addActor(diagram);

        stage.draw();
        // what the diagram queued is flushed while its scissor still clips it
        assertEquals(Arrays.asList(false, true), flushesClipped);
    }

    /**
     * SPAN badges are listed as barre@fret and all other badges as fret@fret.
     */
    private static String badges(Scoreboard diagram) {
        List<String> badges = new ArrayList<String>();
        for (Actor actor : diagram.getChildren()) {
            if (actor instanceof Badge) {
                Badge badge = (Badge) actor;
                badges.add((badge.getType() == NoteState.SPAN ? "barre@" : "fret@") + badge.getFret());
            }
        }
        Collections.sort(badges);
        return badges.toString();
    }
}
