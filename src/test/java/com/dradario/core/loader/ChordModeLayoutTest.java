/*
 * Reads the chord mode layout through SceneLoader after TestAssets.installFiles, so the layout
 * path resolves to the test assets. It then parses the mode's atlas pack as plain data from
 * TestAssets.DIR, without loading any texture. Actor types, image region names and per-instrument
 * string image files are all checked against these two sources.
 */
package com.dradario.core.loader;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.dradario.core.model.ActorModel;
import com.dradario.core.model.ButtonModel;
import com.dradario.core.model.GroupModel;
import com.dradario.core.model.ImageModel;
import com.dradario.core.model.LabelModel;
import com.dradario.guitar.TestAssets;

import org.junit.Test;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertTrue;

/** The chord mode's layout holds the actors its screen looks up, and its atlas the regions they name. */
public class ChordModeLayoutTest {

    @Test
    public void layoutActorsAndTheirRegionsAreThere() {
        TestAssets.installFiles();
        SceneLoader layout = new SceneLoader("layout/mode_chords.xml");

        for (String name : new String[]{"settingsBtn", "stopBtn", "strummingBtn"}) {
            assertTrue(name, layout.getActor(name) instanceof ButtonModel);
        }
        for (String name : new String[]{"playBtn", "songDialog", "strings", "strummingBtns"}) {
            assertTrue(name, layout.getActor(name) instanceof GroupModel);
        }
        for (String name : new String[]{"scoreLabel", "greatLabel", "playBtnLabel", "dialogItemLabel", "newLabel",
                "finishDialogScoreLabel", "congratsOkLabel", "skipLabel", "tutorialLabel"}) {
            assertTrue(name, layout.getActor(name) instanceof LabelModel);
        }
        // Parses only the pack's text: the image folder is given, flipping is off, and no image is
        // read.
        TextureAtlas.TextureAtlasData atlas = new TextureAtlas.TextureAtlasData(
                new com.badlogic.gdx.files.FileHandle(new File(TestAssets.DIR, "gfx/mode_chords/main.pack")),
                new com.badlogic.gdx.files.FileHandle(new File(TestAssets.DIR, "gfx/mode_chords")), false);
        Set<String> regions = new HashSet<>();
        for (TextureAtlas.TextureAtlasData.Region region : atlas.getRegions()) {
            regions.add(region.name);
        }
        for (String name : new String[]{"mainLine", "chordCircle", "chordLine", "dialogIconLock", "finishDialogBg", "x2"}) {
            String source = ((ImageModel) layout.getActor(name)).getSource();
            assertTrue(source, regions.contains(source));
        }
        ButtonModel stop = (ButtonModel) layout.getActor("stopBtn");
        // The stop button needs its up region and a second region with "_progress" appended to
        // that name.
        assertTrue(regions.contains(stop.getUp()) && regions.contains(stop.getUp() + "_progress"));
        // The string image's source is a format pattern that is filled with a string number.
        String string = ((ImageModel) layout.getActor("string")).getSource();
        // The twelve-string image for string 1 carries a "_2" suffix, unlike the acoustic one for
        // string 6.
        assertTrue(new File(TestAssets.DIR, "gfx/mode_chords/acoustic/" + String.format(string, 6) + ".png").isFile());
        assertTrue(new File(TestAssets.DIR, "gfx/mode_chords/twelve_string/" + String.format(string, 1) + "_2.png").isFile());
        ActorModel deck = layout.getActor("chordDeckBtns");
        // A width above 0 shows the deck's size was read from the layout.
        assertTrue(deck.getWidth() > 0);
    }
}
