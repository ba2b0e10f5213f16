/*
 * Checks, without a running game, that the two chord screens' layout XML files load through
 * SceneLoader, that each named actor has the model type the test casts it to, and that every image
 * or button source exists as a region in the screen's texture atlas or as a PNG in the screen's
 * gfx folder. The helpers report a failure through assertTrue with the actor's name as the
 * message. An actor of the wrong model type fails earlier, with a ClassCastException.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dradario.core.loader.SceneLoader;
import com.dradario.core.model.ButtonModel;
import com.dradario.core.model.GroupModel;
import com.dradario.core.model.ImageModel;
import com.dradario.guitar.TestAssets;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The Chord Finder's and the Chord Library's layouts hold each actor their screens look up, of the
 * model type the screen casts it to, and each atlas holds the regions those actors name.
 */
public class ChordScreenAssetsTest {

    /**
     * Installs the test asset files once, before either layout is read.
     */
    @BeforeClass
    public static void files() {
        TestAssets.installFiles();
    }

    /**
     * Parses only the atlas's .pack description, without loading any textures, and collects its
     * region names; a repeated name collapses in the set. For example, "chords_find/atlas" reads
     * gfx/chords_find/atlas.pack under TestAssets.DIR.
     */
    private static Set<String> regions(String atlas) {
        FileHandle pack = new FileHandle(TestAssets.DIR.getPath() + "/gfx/" + atlas + ".pack");
        Set<String> names = new HashSet<String>();
        // The final false leaves regions unflipped, which does not matter here because only the
        // names are kept.
        for (TextureAtlas.TextureAtlasData.Region region : new TextureAtlas.TextureAtlasData(pack, pack.parent(), false).getRegions()) {
            names.add(region.name);
        }
        return names;
    }

    /**
     * Each named actor must be an ImageModel, or the cast throws, and its source must be one of
     * the atlas's region names.
     */
    private static void images(SceneLoader layout, Set<String> atlas, String... names) {
        for (String name : names) {
            assertTrue(name, atlas.contains(((ImageModel) layout.getActor(name)).getSource()));
        }
    }

    /**
     * The up drawable must be an atlas region; down and checked may be null, and only a non-null
     * one has to be in the atlas.
     */
    private static void buttons(SceneLoader layout, Set<String> atlas, String... names) {
        for (String name : names) {
            ButtonModel button = (ButtonModel) layout.getActor(name);
            assertTrue(name, atlas.contains(button.getUp()));
            assertTrue(name, button.getDown() == null || atlas.contains(button.getDown()));
            assertTrue(name, button.getChecked() == null || atlas.contains(button.getChecked()));
        }
    }

    /**
     * For images drawn from standalone PNGs rather than the atlas: a source s in folder
     * chords_find must exist as gfx/chords_find/s.png.
     */
    private static void textures(SceneLoader layout, String folder, String... names) {
        for (String name : names) {
            String source = ((ImageModel) layout.getActor(name)).getSource();
            assertTrue(name, Gdx.files.internal("gfx/" + folder + "/" + source + ".png").exists());
        }
    }

    @Test
    public void chordFinderLayout() {
        SceneLoader layout = new SceneLoader("layout/chords_find.xml");
        Set<String> atlas = regions("chords_find/atlas");

        // The finder's root is laid out at exactly 1136 wide, with zero tolerance.
        assertEquals(1136f, layout.getRoot().getWidth(), 0f);
        buttons(layout, atlas, "settingsBtn", "noteBtn", "playBtn", "addBtn");
        images(layout, atlas, "bgCenter", "fretboardDot", "fretboardOn", "fretboardCross", "fretboardCrossBg", "nameLabel");
        textures(layout, "chords_find", "bgTop", "fretboardTile", "fretboardHeader");
        // The casts fail if these actors are some other model type, and assertNotNull fails if the
        // name is absent.
        assertNotNull((GroupModel) layout.getActor("bg"));
        assertNotNull((GroupModel) layout.getActor("fretboard"));
    }

    @Test
    public void chordLibraryLayout() {
        SceneLoader layout = new SceneLoader("layout/chords_lib.xml");
        Set<String> atlas = regions("chords_lib/atlas");

        // These two regions are checked by name because no actor listed in this test names them.
        assertTrue(atlas.contains("btn_chord") && atlas.contains("btn_chord_press"));
        images(layout, atlas, "bgRight", "chordDeckBg", "topNeckDivider", "bottomNeckDivider", "fretboardDot",
                "fretboardOn", "fretboardOff", "fretboardCross", "fretboardBarre2", "playImage", "rootBarSelector",
                "navigationBarBack", "navigationBarNotes", "navigationBarChords", "navigationBarSets",
                "navigationBarPlus", "navigationBarDivider");
        textures(layout, "chords_lib", "bgLeft", "fretboardTile", "fretboardHeader");
        // These actors only have to exist; their model type is not checked.
        for (String name : new String[]{"chordsView", "setsView", "chordDeck", "chordDeckBtns", "fretboardBarre3",
                "fretboardBarre4", "fretboardBarre5", "fretboardBarre6", "fretboardLabel", "chordLabel"}) {
            assertNotNull(name, layout.getActor(name));
        }
        for (String name : new String[]{"bg", "fretboard", "rootBar", "navigationBar"}) {
            assertNotNull(name, (GroupModel) layout.getActor(name));
        }
    }
}
