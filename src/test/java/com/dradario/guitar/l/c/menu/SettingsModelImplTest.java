package com.dradario.guitar.l.c.menu;

import com.dradario.core.prefs.PrefsManager;
import com.dradario.core.prefs.PrefsSettings;
import com.dradario.guitar.TestAssets;
import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.fretboard.model.Handedness;
import com.dradario.guitar.storage.AppPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class SettingsModelImplTest {
    private static final String NAME = "com.dradario.realguitar";

    @Before
    public void setUp() throws Exception {
        TestAssets.installPreferences();
    }

    /** The model over the app's preferences, as after a start of the app. */
    private static SettingsModelImpl start() {
        return new SettingsModelImpl(new AppPreferences(new PrefsSettings(PrefsManager.getInstanceNamed(NAME)), NAME));
    }

    @Test
    public void strummingAndHandChangeAndShowAgainAfterARestart() {
        SettingsModelImpl settings = start();
        assertTrue(settings.openConnection());
        assertEquals(Handedness.RIGHT_HANDED, settings.getHandedness());
        assertEquals(GuitarType.ACOUSTIC, settings.getInstrument());

        settings.setStrumming(false);
        settings.setHandedness(Handedness.LEFT_HANDED);
        assertFalse(settings.openConnection());

        SettingsModelImpl restarted = start();
        assertFalse(restarted.openConnection());
        assertEquals(Handedness.LEFT_HANDED, restarted.getHandedness());

        restarted.setStrumming(true);
        assertTrue(start().openConnection());
    }

    @Test
    public void facebookClicksAreCountedUnderTheirKeyAndAppClicksReadTheSharedFlag() {
        SettingsModelImpl settings = start();
        assertEquals(0, settings.getFacebookClicks());
        settings.setFacebookClicks(2);
        assertEquals(2, start().getFacebookClicks());
        assertEquals(2, PrefsManager.getInstanceNamed(NAME).getInt("need_facebook", 0));

        assertFalse(settings.wasAppClicked());
        PrefsManager.getInstanceNamed(NAME).putBoolean("sets_more_was_app_clicked", true).flush();
        assertTrue(start().wasAppClicked());
    }
}
