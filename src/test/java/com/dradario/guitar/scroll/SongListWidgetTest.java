/*
 * Checks that each row of the solo song list shows the buttons its lesson's flags call for, and
 * that tapping each button reaches the matching listener method. The test builds a SongListWidget
 * from a style whose drawables carry only minimum sizes, loads three lessons, and lays the list
 * out. It then finds every Button, records its label, and taps its centre. The button texts and
 * the listener calls are each checked against a full expected list. Because of this, both the
 * order the buttons are found in and the order the calls are recorded in matter.
 */
package com.dradario.guitar.scroll;

import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.dradario.bundle.LessonActionListener;
import com.dradario.core.GdxFakes;
import com.dradario.guitar.chords.LessonItem;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.BeforeClass;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import device.Natives;

import static org.junit.Assert.assertEquals;

/**
 * The solo song list: a locked song offers FREE UNLOCK, an open one LEARN, a learned one PLAY as
 * well; each button tells the controller which.
 */
public class SongListWidgetTest {
    /**
     * Each listener callback appends "kind name" here, in the order the taps fire, and the last
     * assertion compares the whole list.
     */
    private final List<String> calls = new ArrayList<>();

    @BeforeClass
    public static void natives() {
        Natives.load();
    }

    /**
     * The locked argument is passed to setSelected and the learned argument to setEnabled, so the
     * three test rows differ only in these two flags.
     */
    private static LessonItem lesson(int id, String name, boolean locked, boolean learned) {
        LessonItem item = new LessonItem();
        item.setId(id);
        item.setName(name);
        item.setSelected(locked);
        item.setEnabled(learned);
        return item;
    }

    /**
     * A drawable with only a minimum size, so layout gets real widths and heights without loading
     * any textures.
     */
    private static BaseDrawable box(float width, float height) {
        BaseDrawable drawable = new BaseDrawable();
        drawable.setMinWidth(width);
        drawable.setMinHeight(height);
        return drawable;
    }

    /**
     * Returns the text of the button's first Label child, or "?" when there is none, so a button
     * without a label shows up as a mismatch in the assertion rather than as an exception.
     */
    private static String text(Button button) {
        for (Actor actor : button.getChildren()) {
            if (actor instanceof Label) {
                return ((Label) actor).getText().toString();
            }
        }
        return "?";
    }

    @Test
    public void eachRowOffersItsButtonsAndReportsThem() {
        Stage stage = GdxFakes.stage(600, 400);
        // Internal paths are resolved under src/main/assets, and any other file-handle request is
        // resolved as a plain path, so the font and whatever it refers to load from the working
        // tree.
        GdxFakes.Answer assets = args -> new FileHandle(new File("src/main/assets", (String) args[0]));
        Gdx.files = GdxFakes.fake(Files.class, "internal", assets,
                "getFileHandle", (GdxFakes.Answer) args -> new FileHandle(new File((String) args[0])));

        BitmapFont font = new BitmapFont(Gdx.files.internal("fonts/roboto_36_df.fnt"));
        SongCellStyle style = new SongCellStyle();
        // One font serves both the row labels and the button labels.
        style.labelFont = style.buttonFont = font;
        style.labelColor = Color.BLACK;
        style.buttonColor = Color.WHITE;
        // The unlock background is wider than the learn and play ones (160 against 100), with all
        // three 40 high.
        style.unlockBackground = box(160, 40);
        style.learnBackground = box(100, 40);
        style.playBackground = box(100, 40);
        style.lockIcon = box(24, 24);
        style.labelOffset = new Vector2(20, 0);
        style.buttonOffset = new Vector2(16, 0);
        SongListWidget list = new SongListWidget(style);
        // consume records "row", onLessonSelected "play", onLessonLocked "learn" and
        // onLessonUnlocked "unlock". No "row" entry is expected, so a button tap must not also
        // reach consume.
        list.setListener(new LessonActionListener() {
            @Override public void consume(LessonItem lesson) {
                calls.add("row " + lesson.getName());
            }

            @Override public void onLessonSelected(LessonItem lesson) {
                calls.add("play " + lesson.getName());
            }

            @Override public void onLessonLocked(LessonItem lesson) {
                calls.add("learn " + lesson.getName());
            }

            @Override public void onLessonUnlocked(LessonItem lesson) {
                calls.add("unlock " + lesson.getName());
            }
        });
        // Three rows of 100 fill exactly the 300-high inner widget that is sized below.
        list.setItemSize(600, 100);
        list.setSize(600, 400);
        // Scale (open, not learned) should offer LEARN; Ode (learned) should offer LEARN and PLAY;
        // Greensleeves (locked) should offer FREE UNLOCK.
        list.setItems(Arrays.asList(lesson(1, "Scale", false, false), lesson(2, "Ode", false, true),
                lesson(3, "Greensleeves", true, false)));
        stage.addActor(list);
        // The list is laid out first, and then its inner table is sized and laid out as well, so
        // every button has its final position before its touch point is computed.
        list.layout();
        list.getWidget().setSize(600, 300);
        ((Table) list.getWidget()).layout();

        // The first assertion relies on the order these come back in: row by row, with LEARN
        // before PLAY inside Ode's row.
        List<Button> buttons = GdxFakes.actors(list, Button.class);
        List<String> texts = new ArrayList<>();
        for (Button button : buttons) {
            texts.add(text(button));
            // Stage.touchDown takes screen coordinates with y pointing down, so the button's local
            // centre is converted to stage coordinates and then to screen coordinates.
            Vector2 at = stage.stageToScreenCoordinates(
                    button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2)));
            // A touchDown followed by a touchUp at the same point forms one click on the button.
            stage.touchDown((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
            stage.touchUp((int) at.x, (int) at.y, 0, Input.Buttons.LEFT);
        }

        assertEquals(Arrays.asList("LEARN", "LEARN", "PLAY", "FREE UNLOCK"), texts);
        assertEquals(Arrays.asList("learn Scale", "learn Ode", "play Ode", "unlock Greensleeves"), calls);
    }
}
