/*
 * Drives the whole app through GameStart on a Robolectric activity and checks the main menu by
 * what its stage shows: labels are found by their text and images by the atlas region under a
 * screen point. Each step taps or drags at screen pixels, or sends back key events to the graphics
 * view, and then runs frames so the game loop acts on the input. waitFor runs frames until the
 * wanted screen is current and its stage has children. Settings are read from region names, and
 * the second test stops and starts the app again to see them kept.
 */
package com.dradario.guitar.l.c.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.dradario.bundle.BundleDialog;
import com.dradario.guitar.GuitarApplicationTest;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.activity.GameStart;
import com.dradario.guitar.activity.GuitarActivity;
import com.dradario.core.StageScreen;
import com.dradario.guitar.chordgame.presenter.ChordsGameView;
import com.dradario.guitar.practice.presenter.SoloModeScreen;
import com.dradario.guitar.screen2.ChooseGuitarScreen;
import com.dradario.guitar.screen2.ChordsFindScreen;
import com.dradario.guitar.screen2.ChordsLibScreen;
import com.dradario.guitar.screen2.GameScreen;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The main menu from the start (GameStart): taps on its rows and the back key, as a player gives
 * them on the 1136x640 screen (pixels, y down).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1136dp-h640dp-land-mdpi", application = GuitarApplicationTest.FreshGuitarApplication.class)
public class MainMenuStartTest {

    /**
     * Set by startToTheMenu; the second test replaces it after stopping the first, so tearDown
     * stops only the last one.
     */
    private GameStart start;
    private GuitarActivity activity;

    @After
    public void tearDown() {
        if (start != null) start.stop();
    }

    @Test
    public void eachModeRowOpensItsScreenAndBackReturnsToTheMenu() throws Exception {
        startToTheMenu();
        // rows and screens are parallel arrays, so row i must open screens[i]; "More Apps" is
        // expected to open GameScreen.
        String[] rows = {"Solo Mode", "More Apps", "Chord Library", "Chord Finder", "Chords Mode"};
        Class<?>[] screens = {SoloModeScreen.class, GameScreen.class, ChordsLibScreen.class, ChordsFindScreen.class,
                ChordsGameView.class};
        for (int i = 0; i < rows.length; i++) {
            Vector2 row = centreOf(rows[i]);
            // A row whose centre lies below the 640-pixel bottom is out of view; dragging the list
            // from y 600 up to y 200 brings it up, and its centre is looked up again because it
            // has moved.
            if (row.y > 640) {
                // The list shows three and a half rows: the last ones come up by dragging it.
                drag(852, 600, 852, 200);
                row = centreOf(rows[i]);
            }
            start.tap(row.x, row.y);
            waitFor(screens[i]);
            if (screens[i] == SoloModeScreen.class) {
                // Solo mode opens with its song list: the first back closes it.
                back();
                start.frames(30);
                // After the first back the game is still on SoloModeScreen; only the second back
                // below returns to the menu.
                assertEquals(SoloModeScreen.class, screenClass());
            }
            back();
            waitFor(MainMenuScreen.class);
        }
    }

    @Test
    public void settingsAreKeptTheGuitarRowOpensChooseGuitarAndBackClosesTheBundleOfferThenAsksToExit() throws Exception {
        startToTheMenu();
        // A fresh application starts with the strumming checkbox on and the hand radio at x 211
        // on.
        assertEquals("checkbox_on", regionAt(522, 135));
        assertEquals("radio_button_on", regionAt(211, 315));

        start.tap(284, 135); // Strumming patterns
        start.tap(160, 315); // the hand row
        // Tapping the rows at x 284 and x 160 toggles them: the checkbox turns off and the chosen
        // radio moves from x 211 to x 126.
        assertEquals("checkbox_off", regionAt(522, 135));
        assertEquals("radio_button_on", regionAt(126, 315));
        assertEquals("radio_button_off", regionAt(211, 315));

        start.tap(284, 420); // the bundle offer
        // The first back only closes the bundle offer and shows no dialog; the 60 frames give it
        // time to close before the checks.
        assertTrue(BundleDialog.isShowing());
        back();
        start.frames(60);
        assertFalse(BundleDialog.isShowing());
        assertEquals(null, shownDialog());
        // With nothing else open, the second back shows an Android dialog, which is dismissed
        // before the Guitar row is tapped.
        back();
        assertTrue(shownDialog() != null);
        shownDialog().dismiss();

        start.tap(284, 45); // Guitar
        waitFor(ChooseGuitarScreen.class);

        // A new start of the app shows the settings as they were left.
        start.stop();
        startToTheMenu();
        assertEquals("checkbox_off", regionAt(522, 135));
        assertEquals("radio_button_on", regionAt(126, 315));
    }

    /**
     * Makes a new GameStart and activity on each call and waits for the menu, so calling it again
     * after stop models a new start of the app.
     */
    private void startToTheMenu() throws Exception {
        start = new GameStart();
        activity = start.start();
        waitFor(MainMenuScreen.class);
    }

    /**
     * The cast assumes the activity's application listener is the GuitarGame.
     */
    private GuitarGame game() {
        return (GuitarGame) activity.getApplicationListener();
    }

    /**
     * Runs at most 600 single frames and then asserts, so a screen that never comes fails and
     * names the class that is current instead of hanging.
     */
    private void waitFor(Class<?> screen) throws InterruptedException {
        // Until the screen is shown and its stage built (after its assets).
        for (int i = 0; i < 600 && !(screen == screenClass() && stage().getRoot().hasChildren()); i++) {
            start.frames(1);
        }
        assertEquals(screen, screenClass());
        // The fade in and input.
        start.frames(30);
    }

    private Class<?> screenClass() {
        // Null while the game has no screen, which waitFor compares safely against the wanted
        // class.
        return game().getScreen() == null ? null : game().getScreen().getClass();
    }

    private Stage stage() {
        // Assumes the current screen is a StageScreen; any other screen throws ClassCastException.
        return ((StageScreen<?, ?>) game().getScreen()).getStage();
    }

    private static Dialog shownDialog() {
        // The latest dialog may no longer be showing, so isShowing decides, and null stands for no
        // dialog on screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private View view() {
        return ((AndroidGraphics) activity.getGraphics()).getView();
    }

    private void drag(float x1, float y1, float x2, float y2) throws InterruptedException {
        start.drag(x1, y1, x2, y2);
        start.frames(30);
    }

    private void back() throws InterruptedException {
        // Both the down and the up event are sent so the key press is complete, and the 10 frames
        // after them let the game loop act on it.
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        start.frames(10);
    }

    /** The screen centre of the label showing text. */
    private Vector2 centreOf(String text) {
        // Throws NullPointerException when no visible label has the text; the centre is half the
        // label's local size, mapped to screen pixels with y down.
        Actor label = find(stage().getRoot(), text, 0, 0);
        return label.localToScreenCoordinates(new Vector2(label.getWidth() / 2, label.getHeight() / 2));
    }

    /** The atlas region an image shows at the screen point (x, y). */
    private String regionAt(float x, float y) {
        // find only returns images that show an atlas sprite, so the casts hold; with no image at
        // the point the call throws NullPointerException.
        Image image = (Image) find(stage().getRoot(), null, x, y);
        return ((TextureAtlas.AtlasSprite) ((SpriteDrawable) image.getDrawable()).getSprite()).getAtlasRegion().name;
    }

    /** The last visible label with text, or without text the last atlas image over the screen point (x, y). */
    private static Actor find(Group group, String text, float x, float y) {
        // Children are scanned in order, a later hit overwrites an earlier one, and a hit inside a
        // nested group replaces its group's, so the result is the match scene2d draws last.
        Actor found = null;
        for (Actor actor : group.getChildren()) {
            // A hidden actor is skipped together with its whole subtree, so nothing inside a
            // hidden group is ever matched.
            if (!actor.isVisible()) continue;
            if (text != null && actor instanceof Label && text.contentEquals(((Label) actor).getText())) {
                found = actor;
            } else if (text == null && actor instanceof Image
                    && ((Image) actor).getDrawable() instanceof SpriteDrawable
                    && ((SpriteDrawable) ((Image) actor).getDrawable()).getSprite() instanceof TextureAtlas.AtlasSprite) {
                // Both corners are mapped to screen coordinates and min and max are taken because
                // the flip to y down swaps which corner is on top; the bounds are inclusive.
                Vector2 a = actor.localToScreenCoordinates(new Vector2(0, 0));
                Vector2 b = actor.localToScreenCoordinates(new Vector2(actor.getWidth(), actor.getHeight()));
                if (Math.min(a.x, b.x) <= x && x <= Math.max(a.x, b.x) && Math.min(a.y, b.y) <= y && y <= Math.max(a.y, b.y)) {
                    found = actor;
                }
            }
            // Groups are searched recursively; a non-null hit inside replaces any match found in
            // this group so far.
            if (actor instanceof Group) {
                Actor inner = find((Group) actor, text, x, y);
                if (inner != null) found = inner;
            }
        }
        return found;
    }
}
