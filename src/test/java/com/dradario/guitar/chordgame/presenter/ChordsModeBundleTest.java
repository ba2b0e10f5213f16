package com.dradario.guitar.chordgame.presenter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.vending.billing.InAppBillingService;
import com.dradario.bundle.BundleDialog;
import com.dradario.guitar.GuitarApplicationTest;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.activity.GameStart;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.l.c.menu.MainMenuScreen;
import com.dradario.inapplibrary.PaidBillingService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

/**
 * The bundle from chord mode, from the start: a full-version song is bundle-locked, and an unpaid
 * answer to Buy leaves it locked.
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
        Field model = view.clock.getClass().getDeclaredField("model");
        model.setAccessible(true);
        for (ChordGameSong song : ((SongRepository) model.get(view.clock)).loadSongs().toBlocking().first()) {
            if (song.isLockedByBundle()) {
                return song;
            }
        }
        return null;
    }

    @Test
    public void unpaidStoreKeepsLockedSongLocked() throws Exception {
        PaidBillingService.install(new InAppBillingService());
        GuitarGame game = start.start().getGame();
        for (int i = 0; i < 600 && !(game.getScreen() instanceof MainMenuScreen); i++) {
            start.frames(1);
        }
        // The chord screen as the screen factory makes it, filled by the game's graph; not shown
        // (showing it fails in chord mode's own strumming buttons).
        ChordsGameView view = new ChordsGameView(game);
        ChordGameSong song = lockedSong(view);
        assertTrue(song.isOnlyInFull());

        view.gameEngine.onBuyClicked();
        start.frames(5);

        assertFalse(game.settings.isBundlePurchased());
        assertTrue(lockedSong(view) != null);
    }
}
