/*
 * Checks the main menu's mode list: one row per mode, in the given order, each showing its
 * readable name, with a badge on the More Apps row. A tap on a row passes that mode to the
 * listener. setUp builds the list with plain drawables and a font loaded straight from the asset
 * files. It then lays the list out so that every row has a position before the tests read rows or
 * compute touch points.
 */
package com.dradario.guitar.ui.actor.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.dradario.bundle.Consumer;
import com.dradario.core.GdxFakes;
import com.dradario.guitar.fretboard2.ListItemContainer;
import com.dradario.guitar.screen2.ScreenType;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.Natives;

/** The main menu's list of modes: one row per mode with its name, the More Apps badge, a tap opens the mode. */
@RunWith(RobolectricTestRunner.class)
public class StyledListTest {
    /**
     * The rows are expected in this order, so the index of a mode here is also its row index.
     */
    private static final List<ScreenType> MODES = Arrays.asList(ScreenType.CHORDS_MODE, ScreenType.SOLO_MODE,
            ScreenType.MORE_APPS, ScreenType.CHORDS_LIB, ScreenType.CHORDS_FIND);
    /**
     * Each mode passed to the listener is recorded here in order.
     */
    private final List<ScreenType> opened = new ArrayList<>();
    private Stage stage;
    private StyledList list;

    @BeforeClass
    public static void natives() {
        Natives.load();
    }

    @Before
    public void setUp() {
        stage = GdxFakes.stage(500, 500);

        // The font's .fnt and .png files are opened directly from the working tree, so no
        // Gdx.files instance is needed.
        BitmapFont font = new BitmapFont(new FileHandle(new File("src/main/assets/fonts/roboto_bold_24_df.fnt")),
                new FileHandle(new File("src/main/assets/fonts/roboto_bold_24_df.png")), false);
        StyledListStyle style = new StyledListStyle();
        // Every drawable is an empty BaseDrawable; row sizes come from itemHeight and setItemSize
        // instead.
        style.backgroundUp = new BaseDrawable();
        style.backgroundDown = new BaseDrawable();
        style.backgroundOver = new BaseDrawable();
        style.iconUp = new BaseDrawable();
        style.iconDown = new BaseDrawable();
        style.iconOver = new BaseDrawable();
        style.fontNormal = style.fontSelected = font;
        style.colorNormal = Color.WHITE;
        style.colorSelected = Color.BLACK;
        style.offsetNormal = new Vector2(20, 20);
        style.offsetSelected = new Vector2(20, 20);
        style.offsetMinor = new Vector2(5, 3);
        // The item region needs a real texture, built from a 2x2 pixmap.
        style.itemRegion = new TextureRegion(new Texture(new Pixmap(2, 2, Pixmap.Format.RGBA8888)));
        // The More Apps badge is expected to read "3", the same number as itemCount.
        style.itemCount = 3;
        style.itemHeight = 100;

        list = new StyledList(style);
        list.setListener(new Consumer<ScreenType>() {
            @Override
            public void consume(ScreenType item) {
                opened.add(item);
            }
        });
        // Five rows of 100 fill the 500-high list exactly.
        list.setSize(500, 500);
        list.setItemSize(500, style.itemHeight);
        list.addItems(MODES);
        stage.addActor(list);
        // After the list's own layout, its inner table is sized and laid out as well, so every row
        // gets its final y.
        list.layout();
        list.getWidget().setSize(500, 500);
        ((com.badlogic.gdx.scenes.scene2d.ui.Table) list.getWidget()).layout();
    }

    /**
     * This assumes the rows are the direct children of the inner table, in the order they were
     * added.
     */
    private Group row(int i) {
        return (Group) ((Group) list.getWidget()).getChildren().get(i);
    }

    /**
     * Collects label texts depth-first through nested groups in child order, so the badge text
     * follows the mode name.
     */
    private static List<String> texts(Group group) {
        List<String> texts = new ArrayList<>();
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label) texts.add(((Label) actor).getText().toString());
            if (actor instanceof Group) texts.addAll(texts((Group) actor));
        }
        return texts;
    }

    @Test
    public void eachModeHasItsRowAndMoreAppsItsBadge() {
        for (int i = 0; i < MODES.size(); i++) {
            assertTrue(row(i) instanceof ListItemContainer);
            List<String> expected = new ArrayList<>(Arrays.asList(MODES.get(i).getReadableName()));
            if (MODES.get(i) == ScreenType.MORE_APPS) expected.add("3");
            assertEquals(expected, texts(row(i)));
        }
    }

    @Test
    public void aTapOnARowOpensItsMode() {
        // Stage y points up and screen y points down, so the middle of a 100-high row at stage y r
        // is at screen y 500 - r - 50. For example, a row at stage y 100 is tapped at screen y
        // 350. The x value 250 is the horizontal middle.
        int y = 500 - (int) row(3).getY() - 50;
        stage.touchDown(250, y, 0, Input.Buttons.LEFT);
        stage.touchUp(250, y, 0, Input.Buttons.LEFT);
        // One tap opens exactly one mode, the one on the fourth row.
        assertEquals(Arrays.asList(ScreenType.CHORDS_LIB), opened);
    }
}
