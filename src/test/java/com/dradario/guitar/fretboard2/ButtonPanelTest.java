/*
 * Builds a ButtonPanel over fake libGDX backends and a minimal font, then drives it through its
 * handlers. A delivered set replaces the items, adds stop at ten, and removal and button lookup
 * both accept a fresh chord with the same name. A chord from the library checks its button, a
 * press reports the selection, and dropping from two columns to one slides the background out. The
 * selection target only records names, so assertions read the last recorded entry.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dradario.core.GdxFakes;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ChordSet;
import com.dradario.guitar.chords.ResultCallback;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The Chord Library's chord deck, configured as ChordsLibScreen configures it: two columns of
 * five, fed through its set and chord handlers.
 */
public class ButtonPanelTest {

    private ButtonPanel deck;
    /**
     * Names delivered to the selection target, in order; a null chord is recorded as null.
     */
    private final List<String> selected = new ArrayList<String>();

    @BeforeClass
    public static void natives() {
        // Loads the libGDX native libraries once for the class, before any texture or font code
        // runs.
        GdxNativesLoader.load();
    }

    private static Chord chord(String name) {
        Chord chord = new Chord(6);
        chord.name = name;
        return chord;
    }

    private static List<String> names(List<Chord> chords) {
        List<String> names = new ArrayList<String>();
        for (Chord chord : chords) {
            names.add(chord.name);
        }
        return names;
    }

    @Before
    public void setUp() {
        // Installed before any libGDX object in this method is created.
        Gdx.gl = Gdx.gl20 = GdxFakes.fake(GL20.class);
        Gdx.graphics = GdxFakes.fake(Graphics.class);
        Gdx.files = GdxFakes.fake(Files.class);
        Gdx.app = GdxFakes.fake(Application.class);
        BitmapFont.BitmapFontData fontData = new BitmapFont.BitmapFontData();
        // No image paths and a ready region, so the font loads no files.
        fontData.imagePaths = new String[0];
        BitmapFont font = new BitmapFont(fontData, GdxFakes.region(2, 2), false);
        PanelConfig config = new PanelConfig();
        config.backgroundDrawable = new TextureRegionDrawable(GdxFakes.region(8, 8));
        config.upDrawable = new TextureRegionDrawable(GdxFakes.region(100, 56));
        config.checkedDrawable = new TextureRegionDrawable(GdxFakes.region(100, 56));
        // Five per column: six or more items need a second column, which the last test uses.
        config.columnSize = 5;
        config.orientation = Constants.HORIZONTAL;
        config.bounds = new Bounds();
        config.bounds.width = 560;
        config.bounds.height = 96;
        config.primaryFont = font;
        config.secondaryFont = font;
        deck = new ButtonPanel(config);
        deck.setSelectionTarget(new ResultCallback<Chord>() {
            @Override
            public void deliver(Chord result) {
                selected.add(result == null ? null : result.name);
            }
        });
    }

    @Test
    public void deckShowsASetAndHoldsTenChordsAtMost() {
        ChordSet set = new ChordSet();
        set.setChords(Arrays.asList(chord("C"), chord("G"), chord("Am")));
        deck.getSelectHandler().deliver(set);
        assertEquals(Arrays.asList("C", "G", "Am"), names(deck.getItems()));

        for (String name : new String[]{"Em", "F", "D", "Dm", "E", "A", "B7", "E7"}) {
            deck.add(chord(name));
        }
        // Three from the set plus eight adds makes 11, but only 10 are kept, so the eleventh, E7,
        // is dropped and B7 stays last.
        assertEquals(10, deck.getItems().size());
        assertEquals("B7", deck.getItems().get(9).name);

        // A new Chord named G removes the stored one, and the remaining chords keep their order.
        deck.remove(chord("G"));
        assertEquals(Arrays.asList("C", "Am", "Em", "F", "D", "Dm", "E", "A", "B7"), names(deck.getItems()));
    }

    @Test
    public void chordFromTheLibraryChecksItsButtonAndAPressSelectsIt() {
        deck.setItems(Arrays.asList(chord("C"), chord("G")));

        deck.getAddHandler().deliver(chord("G"));
        // Delivering a chord through the add handler checks the button already showing that chord.
        assertTrue(deck.buttonGroup.findButton(chord("G")).isChecked());

        // Toggling C sends C to the selection target and unchecks G.
        deck.buttonGroup.findButton(chord("C")).toggle();
        assertEquals("C", selected.get(selected.size() - 1));
        assertTrue(!deck.buttonGroup.findButton(chord("G")).isChecked());
    }

    @Test
    public void fallingBackToOneColumnSlidesTheBackgroundOut() {
        deck.setItems(Arrays.asList(chord("C"), chord("G"), chord("Am"), chord("Em"), chord("F"), chord("D")));
        // A full second of updates lets any layout animation finish before the start position is
        // read.
        deck.act(1f);
        BackgroundImage background = GdxFakes.actors(deck, BackgroundImage.class).get(0);
        assertEquals(0, background.getX(), 0.01f);

        // Five items fit in one column, which starts the background's slide.
        deck.remove(chord("D"));
        deck.act(0.15f);
        // halfway through the 0.3 s slide to -138
        assertTrue(background.getX() < -10 && background.getX() > -128);
        // The second 0.15 s completes the 0.3 s, so the background now rests at -138.
        deck.act(0.15f);
        assertEquals(-138, background.getX(), 0.01f);
    }
}
