/*
 * Drives the game from its start through GameStart, tapping fixed pixels on the 1136x640 surface
 * to go from the menu into chord mode, through the tutorial, and on to the song list. It finds a
 * bundle-locked row, taps the centre of its lock button and expects the bundle dialog. It then
 * presses Buy with the billing service installed before the start, and checks that the bundle
 * stays unpurchased and that the repository's first locked song is still the same one.
 */
package com.dradario.guitar.chordgame.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.InAppBillingService;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.dradario.bundle.BundleDialog;
import com.dradario.guitar.GuitarApplicationTest;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.activity.GameStart;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chordgame.tutorial.TutorialDialog;
import com.dradario.guitar.result2.SongListItem;
import com.dradario.inapplibrary.PaidBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * Chord mode from the start (1136x640, pixels, y down): Play opens the tutorial the first time and
 * the song list after it; a bundle-locked song in the list offers the bundle, and an unpaid answer
 * to Buy leaves it locked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1136dp-h640dp-land-mdpi", application = GuitarApplicationTest.FreshGuitarApplication.class)
public class ChordsModeBundleTest {

    private GameStart start;

    @Before
    public void setUp() throws Exception {
        start = new GameStart();
    }

    @After
    public void tearDown() {
        BundleDialog.INSTANCE.pause();
        start.stop();
    }

    /** The first bundle-locked song of the chord screen's repository (the presenter's model). */
    private static ChordGameSong lockedSong(ChordsGameView view) throws ReflectiveOperationException {
        // Reflection reads the private field model of the object held in view.clock and treats it
        // as the SongRepository. Its song list is read blocking, and the method returns null when
        // no song is locked.
        Field model = view.clock.getClass().getDeclaredField("model");
        model.setAccessible(true);
        for (ChordGameSong song : ((SongRepository) model.get(view.clock)).loadSongs().toBlocking().first()) {
            if (song.isLockedByBundle()) {
                return song;
            }
        }
        return null;
    }

    /**
     * Depth-first: each child is checked and then searched inside before its next sibling is
     * tried, so the first match in that order is returned, or null if there is none.
     */
    private static <T extends Actor> T find(Group group, Class<T> type) {
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) return type.cast(actor);
            T found = actor instanceof Group ? find((Group) actor, type) : null;
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void playShowsTheTutorialThenTheSongsWhereALockedSongOffersTheBundleThatStaysUnpaid() throws Exception {
        // The billing service is installed before the game starts.
        PaidBillingService.install(new InAppBillingService());
        GuitarGame game = start.toMenu(start.start());
        start.frames(30);
        // Coordinates are pixels on the 1136x640 surface that GameStart.start sets up, with y
        // growing downward.
        start.tap(850, 90); // Chords Mode
        for (int i = 0; i < 600 && !(game.getScreen() instanceof ChordsGameView); i++) {
            start.frames(1);
        }
        ChordsGameView view = (ChordsGameView) game.getScreen();
        start.frames(30);

        start.tap(1050, 70); // Play
        assertNotNull(find(view.getStage().getRoot(), TutorialDialog.class));
        // The same spot is tapped on all three tutorial cards.
        for (int card = 0; card < 3; card++) {
            start.tap(840, 460); // Next, and on the last card the tutorial song
        }
        start.tap(1088, 48); // the tutorial's stop
        start.frames(30);
        start.tap(1050, 70); // Play again: the song list
        start.frames(30);

        SongListItem locked = null;
        // The rows are the siblings of the first SongListItem found, and each is cast, so every
        // child of that parent must be a SongListItem; locked keeps the first one that is
        // bundle-locked.
        for (Actor row : find(view.getStage().getRoot(), SongListItem.class).getParent().getChildren()) {
            if (locked == null && ((SongListItem) row).getValue().isLockedByBundle()) locked = (SongListItem) row;
        }
        Button lock = find(locked, Button.class);
        // The button's centre is turned from local into screen coordinates, which touch takes as
        // pixels with y growing downward.
        Vector2 at = lock.localToScreenCoordinates(new Vector2(lock.getWidth() / 2, lock.getHeight() / 2));
        start.tap(at.x, at.y);
        assertTrue(BundleDialog.isShowing());

        // Buy is pressed through the engine directly, and five frames let the billing answer
        // arrive.
        view.gameEngine.onBuyClicked();
        start.frames(5);
        assertFalse(game.settings.isBundlePurchased());
        // The same song is still the repository's first locked one, which shows that it stayed
        // locked.
        assertEquals(locked.getValue().getSongId(), lockedSong(view).getSongId());
    }
}
