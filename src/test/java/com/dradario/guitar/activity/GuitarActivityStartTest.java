package com.dradario.guitar.activity;

import static org.junit.Assert.assertEquals;

import com.dradario.guitar.GuitarApplicationTest;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.l.c.menu.MainMenuScreen;
import com.dradario.guitar.screen2.SplashScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The start as the device runs it (host.Start's device part): the activity, its GL surface, then
 * frames. The splash shows first and moves on to the main menu by itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1136dp-h640dp-land-mdpi", application = GuitarApplicationTest.FreshGuitarApplication.class)
public class GuitarActivityStartTest {

    private GameStart start;

    @Before
    public void setUp() throws Exception {
        start = new GameStart();
    }

    @After
    public void tearDown() {
        start.stop();
    }

    @Test
    public void theSplashMovesOnToTheMainMenu() throws InterruptedException {
        GuitarActivity activity = start.start();
        GuitarGame game = activity.getGame();

        start.frames(10);
        assertEquals(SplashScreen.class, game.getScreen().getClass());

        // At least 2.5 s of splash, then the sounds and the config.
        start.toMenu(activity);
        assertEquals(MainMenuScreen.class, game.getScreen().getClass());
    }
}
