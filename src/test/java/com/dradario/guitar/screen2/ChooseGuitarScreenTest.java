/*
 * Runs the whole app under Robolectric from the launcher. Each test starts a GameStart, waits for
 * the main menu, taps the guitar row at screen point 280,45, and works the Choose Guitar carousel
 * by tapping each card's screen centre. The helpers poll frame by frame until a screen class
 * shows, find cards and labels by walking the scene2d tree, look for a ProgressBar in the
 * activity's container, and send back key presses to the game's Android view. The first test
 * restarts the game to check that the chosen guitar was saved; tearDown stops whichever GameStart
 * is current.
 */
package com.dradario.guitar.screen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dradario.bundle.BundlePurchaseController;
import com.dradario.guitar.GuitarApplicationTest;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.activity.GameStart;
import com.dradario.guitar.chords.NoteSound;
import com.dradario.guitar.activity.GuitarActivity;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.l.c.menu.MainMenuScreen;
import com.dradario.guitar.shop.product.ProductCard;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Choose Guitar from the start: the main menu's guitar row opens it, a card tapped is centred, the
 * centred card tapped again is chosen; back leaves through the preloader when the guitar changed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1136dp-h640dp-land-mdpi", application = GuitarApplicationTest.FreshGuitarApplication.class)
public class ChooseGuitarScreenTest {

    /**
     * Set by startToMainMenu, so a second call replaces both with a fresh launch; tearDown stops
     * only the last start.
     */
    private GameStart start;
    private GuitarActivity activity;

    @After
    public void tearDown() {
        start.stop();
    }

    @Test
    public void aChosenGuitarIsSavedLoadedByThePreloaderAndKeptAfterARestart() throws Exception {
        GuitarGame game = startToMainMenu();
        ChooseGuitarScreen screen = openChooseGuitar(game);

        // A new user's ELECTRIC is locked: centred, it offers the unlock button and is not saved.
        tapCard(screen, GuitarType.ELECTRIC);
        // The first tap only centres and selects the card; the saved guitar is still ACOUSTIC.
        assertEquals(GuitarType.ELECTRIC, screen.selectionModel.getValue());
        assertTrue(GuitarType.ELECTRIC.isLocked());
        assertEquals(GuitarType.ACOUSTIC, game.settings.getGuitar());
        // Tapped again, it unlocks (the platform is no ad resolver) and is saved.
        tapCard(screen, GuitarType.ELECTRIC);
        assertFalse(GuitarType.ELECTRIC.isLocked());
        assertTrue(game.settings.isGuitarUnlocked(GuitarType.ELECTRIC.name()));
        assertEquals(GuitarType.ELECTRIC, game.settings.getGuitar());

        // With the guitar changed, back goes through the preloader, which shows an Android
        // ProgressBar while loading and removes it once the main menu is reached.
        key(KeyEvent.KEYCODE_BACK);
        until(game, PreloaderScreen.class);
        assertNotNull("the preloader shows its progress", progressBar());
        until(game, MainMenuScreen.class);
        assertEquals(null, progressBar());
        // Each sound file of the new guitar is loaded, and the menu shows the guitar's name.
        assertSoundsLoaded(game, GuitarType.ELECTRIC);
        assertTrue(hasLabel(game.getGameScreen().getStage().getRoot(), GuitarType.ELECTRIC.getName()));

        // A new start keeps it.
        start.stop();
        // startToMainMenu launches a new GameStart in place of the stopped one, so the guitar can
        // only come from saved settings.
        game = startToMainMenu();
        assertEquals(GuitarType.ELECTRIC, game.settings.getGuitar());
        assertSoundsLoaded(game, GuitarType.ELECTRIC);
        assertTrue(hasLabel(game.getGameScreen().getStage().getRoot(), GuitarType.ELECTRIC.getName()));
    }

    @Test
    public void aBundleOnlyGuitarOpensTheBundleDialogAndStaysLocked() throws Exception {
        GuitarGame game = startToMainMenu();
        ChooseGuitarScreen screen = openChooseGuitar(game);

        // The carousel shows the neighbours of the centred card.
        tapCard(screen, GuitarType.ELECTRIC);
        // ELECTRIC is centred first so its neighbour DISTORTION is on screen; otherwise tapCard's
        // on-screen check would fail.
        tapCard(screen, GuitarType.DISTORTION);
        assertEquals(GuitarType.DISTORTION, screen.selectionModel.getValue());
        assertTrue(GuitarType.DISTORTION.isBundleOnly());
        assertTrue(screen.bundleLabelImage.isVisible());
        // The second tap on the centred bundle-only card opens the bundle dialog; the 30 frames
        // let the purchase controller become ready.
        tapCard(screen, GuitarType.DISTORTION);
        start.frames(30);
        assertTrue(BundlePurchaseController.isBundleReady());

        // The store answers unpaid: the guitar stays locked and unsaved, so back leaves with the
        // guitar unchanged, straight to the main menu (no preloader).
        key(KeyEvent.KEYCODE_BACK);
        assertFalse(game.settings.isGuitarUnlocked(GuitarType.DISTORTION.name()));
        assertEquals(GuitarType.ACOUSTIC, game.settings.getGuitar());
        // Polls for up to 60 frames and fails if the preloader ever shows on the way.
        for (int i = 0; i < 60 && !(game.getScreen() instanceof MainMenuScreen); i++) {
            assertFalse(game.getScreen() instanceof PreloaderScreen);
            start.frames(1);
        }
        assertEquals(MainMenuScreen.class, game.getScreen().getClass());
    }

    /**
     * Makes a fresh launch and waits for the main menu, so it serves both the first start and the
     * restart.
     */
    private GuitarGame startToMainMenu() throws Exception {
        start = new GameStart();
        activity = start.start();
        GuitarGame game = activity.getGame();
        until(game, MainMenuScreen.class);
        return game;
    }

    private ChooseGuitarScreen openChooseGuitar(GuitarGame game) throws InterruptedException {
        // The main menu's guitar row.
        start.tap(280, 45);
        until(game, ChooseGuitarScreen.class);
        // The carousel listens once its opening selection has run (0.15 s).
        start.frames(20);
        return (ChooseGuitarScreen) game.getGameScreen();
    }

    /**
     * Runs one frame at a time, up to 600 frames, until the screen is an instance of the class,
     * then asserts the exact class, so a subclass would fail.
     */
    private void until(GuitarGame game, Class<?> screen) throws InterruptedException {
        for (int i = 0; i < 600 && !screen.isInstance(game.getScreen()); i++) {
            start.frames(1);
        }
        assertEquals(screen, game.getScreen().getClass());
    }

    /**
     * Each note's path is sfx/ followed by the guitar's sounds folder and the note's file name;
     * every one must be loaded in the asset manager.
     */
    private static void assertSoundsLoaded(GuitarGame game, GuitarType type) {
        for (NoteSound note : game.notesData.getFingerings()) {
            String path = "sfx/" + type.getSoundsFolder() + note.fileName;
            assertTrue(path, game.assetManager.isLoaded(path));
        }
    }

    private void tapCard(ChooseGuitarScreen screen, GuitarType type) throws InterruptedException {
        ProductCard card = card(screen.stage.getRoot(), type);
        // The card's local centre is turned into screen pixels for start.tap; the next check
        // requires x within the 1136 width, so an off-screen card fails with its position.
        Vector2 centre = card.localToScreenCoordinates(new Vector2(card.getWidth() / 2, card.getHeight() / 2));
        assertTrue(type + " on the screen at " + centre, centre.x > 0 && centre.x < 1136);
        start.tap(centre.x, centre.y);
        // 30 frames let the carousel's move and selection settle before the next check.
        start.frames(30);
    }

    /**
     * Depth-first search that returns the first matching card found, or null when there is none.
     */
    private static ProductCard card(Group group, GuitarType type) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof ProductCard && ((ProductCard) actor).getProduct() == type) {
                return (ProductCard) actor;
            }
            if (actor instanceof Group) {
                ProductCard card = card((Group) actor, type);
                if (card != null) return card;
            }
        }
        return null;
    }

    /**
     * A label matches only when its whole text equals the given text; groups are searched
     * recursively.
     */
    private static boolean hasLabel(Group group, String text) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof Label && text.contentEquals(((Label) actor).getText())
                    || actor instanceof Group && hasLabel((Group) actor, text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the first ProgressBar among the container's direct children, or null; nested views
     * are not searched.
     */
    private ProgressBar progressBar() {
        ViewGroup container = activity.getContainer();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof ProgressBar) return (ProgressBar) container.getChildAt(i);
        }
        return null;
    }

    /**
     * The libGDX Android view, which takes key events as the device would send them.
     */
    private View view() {
        return ((com.badlogic.gdx.backends.android.AndroidGraphics) activity.getGraphics()).getView();
    }

    /**
     * A down then an up event make one full key press; the 10 frames let the game act on it.
     */
    private void key(int code) throws InterruptedException {
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        view().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        start.frames(10);
    }
}
