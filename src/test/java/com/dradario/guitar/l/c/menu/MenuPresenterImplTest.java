/*
 * Tests the menu presenter as the factory builds it over real named preferences, with fakes that
 * record what it does. The analytics fake stores event names with their parameters, the resolver
 * sets flags for the exit dialog and the page and reports three missing apps, and the View class
 * writes each call the presenter makes into shown. attachView pushes the rows with their badge,
 * the guitar name, the strumming state and the hand. Calling start() again over the same
 * preferences acts as a new start of the app.
 */
package com.dradario.guitar.l.c.menu;

import com.dradario.analytics.AnalyticsTracker;
import com.dradario.core.prefs.PrefsManager;
import com.dradario.core.prefs.PrefsSettings;
import com.dradario.guitar.TestAssets;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.fretboard.model.Handedness;
import com.dradario.guitar.screen2.ScreenType;
import com.dradario.guitar.storage.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class MenuPresenterImplTest {
    /**
     * Every start() uses this one preferences name, so a second presenter reads what the first one
     * saved.
     */
    private static final String NAME = "com.dradario.realguitar";

    private final List<String> events = new ArrayList<>();
    private final AnalyticsTracker analytics = new AnalyticsTracker() {
        @Override public void sendEvent(String s) { events.add(s); }
        @Override public void sendTimedEvent(String s, boolean b) { events.add(s); }
        // The parameter map is appended through its toString, which gives strings such as
        // settings_hand{param=left}.
        @Override public void sendEventWithParams(String s, Map<String, String> p) { events.add(s + p); }
        @Override public void sendScreen(String s) { }
        @Override public void setDebugMode(boolean enable) { }
    };
    private final List<String> shown = new ArrayList<>();
    private boolean exitDialogShown;
    private boolean facebookOpened;
    private final MenuResolver resolver = new MenuResolver() {
        @Override public void showExitDialog() { exitDialogShown = true; }
        @Override public void openFacebookPage() { facebookOpened = true; }
        // Fixed at 3, which shows as the badge number on the rows while no app has been clicked.
        @Override public int countMissingApps() { return 3; }
    };

    /** The menu screen's side: records what the presenter shows or opens. */
    private final class View implements MenuView {
        /**
         * Read through isBundleReady and cleared only by purchaseBundle; the back test sets it to
         * put an offer on screen.
         */
        boolean bundleShowing;
        @Override public boolean isBundleReady() { return bundleShowing; }
        /**
         * The two bundle hooks call the resolver, so any use of them would show up in its flags.
         */
        @Override public void onRestoreBundle() { resolver.openFacebookPage(); }
        @Override public void onBuyBundle() { resolver.showExitDialog(); }
        @Override public void purchaseBundle() { bundleShowing = false; }
        @Override public void setGuitarName(String name) { shown.add("guitar " + name); }
        @Override public void openChooseGuitar() { shown.add("open CHOOSE_GUITAR"); }
        @Override public void setupChordsView(List<? extends ScreenType> items, int position) { shown.add("rows " + items + " badge " + position); }
        @Override public void openChordsMode() { shown.add("open CHORDS_MODE"); }
        @Override public void openSoloMode() { shown.add("open SOLO_MODE"); }
        @Override public void openMoreApps() { shown.add("open MORE_APPS"); }
        @Override public void openChordsLib() { shown.add("open CHORDS_LIB"); }
        @Override public void openChordsFind() { shown.add("open CHORDS_FIND"); }
        @Override public void setCheckboxChecked(boolean checked) { shown.add("strumming " + checked); }
        @Override public void setMusicianHand(Handedness hand) { shown.add("hand " + hand); }
    }

    @Before
    public void setUp() throws Exception {
        TestAssets.installPreferences();
    }

    /** The presenter as MenuPresenterFactory makes it at a start of the app. */
    private MenuPresenter start() {
        // Each call makes a new AppPreferences over the named store, so only what was saved
        // carries over between presenters.
        AppPreferences prefs = new AppPreferences(new PrefsSettings(PrefsManager.getInstanceNamed(NAME)), NAME);
        // The factory takes suppliers for preferences, resolver and analytics, and get() yields
        // the presenter.
        return MenuPresenterFactory.create(() -> prefs, () -> resolver, () -> analytics).get();
    }

    @Test
    public void strummingAndHandChangeAreSavedAndShowAgainAfterARestart() {
        MenuPresenter presenter = start();
        presenter.attachView(new View());
        // The first attach shows four things in order: the rows with badge 3, the guitar name,
        // strumming and hand, which default to acoustic, on and right-handed.
        assertEquals(Arrays.asList("rows [CHORDS_MODE, SOLO_MODE, MORE_APPS, CHORDS_LIB, CHORDS_FIND] badge 3",
                "guitar " + GuitarType.ACOUSTIC.getName(), "strumming true", "hand RIGHT_HANDED"), shown);

        shown.clear();
        presenter.toggleStrumming();
        presenter.onHandednessClicked();
        assertEquals(Arrays.asList("strumming false", "hand LEFT_HANDED"), shown);
        // Each change sends one event that carries the new value: strumming off, then hand left.
        assertEquals(Arrays.asList("settings_strumming{param=off}", "settings_hand{param=left}"), events);

        shown.clear();
        start().attachView(new View());
        // Entries 2 and 3 of the new presenter's first attach are strumming and hand, now read
        // back from the preferences.
        assertEquals(Arrays.asList("strumming false", "hand LEFT_HANDED"), shown.subList(2, 4));
    }

    @Test
    public void eachRowOpensItsScreen() {
        MenuPresenter presenter = start();
        presenter.attachView(new View());
        shown.clear();
        // consume is called in the enum's declaration order, which the expected list shows starts
        // with SOLO_MODE and so differs from the order of the rows.
        for (ScreenType type : ScreenType.values()) {
            presenter.consume(type);
        }
        presenter.onChooseGuitarClicked();
        assertEquals(Arrays.asList("open SOLO_MODE", "open CHORDS_MODE", "open CHORDS_LIB", "open CHORDS_FIND",
                "open MORE_APPS", "open CHOOSE_GUITAR"), shown);
    }

    @Test
    public void backClosesTheBundleOfferWhenItShowsElseShowsTheExitDialog() {
        MenuPresenter presenter = start();
        View view = new View();
        presenter.attachView(view);
        view.bundleShowing = true;
        // Back reports true both times: first it is handled by closing the offer, then by showing
        // the exit dialog.
        assertTrue(presenter.onBackPressed());
        // The offer was closed through purchaseBundle, the only call that clears the flag, and
        // onBuyBundle was not called because no exit dialog was shown.
        assertEquals(false, view.bundleShowing);
        assertEquals(false, exitDialogShown);

        assertTrue(presenter.onBackPressed());
        assertTrue(exitDialogShown);
    }

    @Test
    public void facebookClicksOpenThePageAndAreCountedFromTheSecond() {
        MenuPresenter presenter = start();
        presenter.attachView(new View());
        presenter.onFacebookClicked();
        assertTrue(facebookOpened);
        // The first click opens the page but sends no event.
        assertEquals(Arrays.asList(), events);
        // A new presenter still counts clicks through the shared preferences, so its click is the
        // second and is sent as facebook_click_2, even with no view attached.
        start().onFacebookClicked();
        assertEquals(Arrays.asList("facebook_click_2"), events);
    }

    @Test
    public void anAppClickedInMoreAppsDropsTheBadge() {
        // The flag is stored before the presenter starts, so attachView reads it and shows badge 0
        // instead of the three missing apps.
        PrefsManager.getInstanceNamed(NAME).putBoolean("sets_more_was_app_clicked", true).flush();
        start().attachView(new View());
        assertEquals("rows [CHORDS_MODE, SOLO_MODE, MORE_APPS, CHORDS_LIB, CHORDS_FIND] badge 0", shown.get(0));
    }
}
