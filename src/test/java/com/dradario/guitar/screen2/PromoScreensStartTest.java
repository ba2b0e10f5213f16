/*
 * Starts the full app at the main menu for each test, drives it with taps in screen pixels and
 * reads the results from the game's current screen and Robolectric's shadows. The More Apps test
 * first registers an activity for the piano card's store URI with the shadow package manager. It
 * then drains the activities started at launch, so that only the taps' own launches are compared.
 * The other two tests send Back to the game view and read the Choose Guitar ad actors sorted by
 * index.
 */
package com.dradario.guitar.screen2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dradario.core.GdxFakes;
import com.dradario.core.StageScreen;
import com.dradario.core.features.nativeads.NativeAdImageView;
import com.dradario.guitar.GuitarApplicationTest;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.activity.GameStart;
import com.dradario.guitar.activity.GuitarActivity;
import com.dradario.guitar.l.c.menu.MainMenuScreen;
import com.dradario.moreapps.view.card.AppCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * From the start (GameStart), with the config of data/promos.json: back in the main menu shows the
 * exit dialog, the More Apps row shows the "moreapps" cards and a tap on the centred card opens its
 * store page, Choose Guitar holds the "native_ads" cards at their positions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1136dp-h640dp-land-mdpi", application = GuitarApplicationTest.FreshGuitarApplication.class)
public class PromoScreensStartTest {
    /**
     * The exact view URI the piano card must launch; it is used both to register a resolving
     * activity and to compare with the started intent's data.
     */
    private static final String PIANO_STORE = "market://details?id=com.dradario.piano&referrer=utm_source%3Dguitar_moreapps";

    private GameStart start;
    private GuitarActivity activity;
    private GuitarGame game;

    /**
     * Every test starts from a freshly started app, and this assertion stops it early if startup
     * lands on a screen other than the main menu.
     */
    @Before
    public void setUp() throws Exception {
        start = new GameStart();
        activity = start.start();
        game = start.toMenu(activity);
        assertEquals(MainMenuScreen.class, game.getScreen().getClass());
    }

    @After
    public void tearDown() {
        start.stop();
    }

    @Test
    public void backInTheMainMenuShowsTheExitDialog() throws InterruptedException {
        // Back goes straight to the game's Android view as a down and up pair, and ten frames let
        // the dialog appear.
        View view = ((com.badlogic.gdx.backends.android.AndroidGraphics) activity.getGraphics()).getView();
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        start.frames(10);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void moreAppsShowsTheConfigsCardsAndTheCentredCardOpensItsStorePage() throws InterruptedException {
        // Gives the package manager an activity that resolves the store intent for this URI.
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(PIANO_STORE)), store);

        // The tap at (800, 450) opens the More Apps row, which is shown on GameScreen.
        start.tap(800, 450);
        start.frames(60);
        assertEquals(GameScreen.class, game.getScreen().getClass());
        List<String> titles = new ArrayList<>();
        // Each card's title is its first Label, and titles are collected in the order
        // GdxFakes.actors returns the cards.
        for (AppCard card : GdxFakes.actors(((StageScreen<?, ?>) game.getScreen()).getStage().getRoot(), AppCard.class)) {
            titles.add(GdxFakes.actors(card, Label.class).get(0).getText().toString());
        }
        assertEquals(List.of("Real Drums", "Real Piano"), titles);

        // Empties the shadow application's record of started activities so that only launches from
        // the taps below are seen.
        while (shadowOf(activity.getApplication()).getNextStartedActivity() != null) {
            // the start's promos
        }
        // The first tap only moves the piano card to the centre and starts nothing; the second, at
        // x 568 (half of 1136), hits the centred card and starts its store intent.
        start.tap(1000, 300);   // the piano card, right of the centre: centred
        start.frames(60);
        assertEquals(null, shadowOf(activity.getApplication()).getNextStartedActivity());
        start.tap(568, 300);    // the centred card
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse(PIANO_STORE), started.getData());
    }

    @Test
    public void chooseGuitarShowsTheNativeAdCardsAtTheirPositions() throws InterruptedException {
        start.tap(300, 45);
        start.frames(60);

        assertEquals(ChooseGuitarScreen.class, game.getScreen().getClass());
        List<String> ads = new ArrayList<>();
        List<NativeAdImageView> found = GdxFakes.actors(((StageScreen<?, ?>) game.getScreen()).getStage().getRoot(),
                NativeAdImageView.class);
        // Sorting by index makes the expected list follow position, so drums at 2 comes before
        // piano at 5.
        found.sort((a, b) -> a.getIndex() - b.getIndex());
        for (NativeAdImageView ad : found) {
            ads.add(ad.getItem().getName() + "@" + ad.getIndex());
        }
        assertEquals(List.of("drums@2", "piano@5"), ads);
    }

}
