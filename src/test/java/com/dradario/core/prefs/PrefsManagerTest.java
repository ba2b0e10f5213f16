package com.dradario.core.prefs;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.dradario.core.GdxFakes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class PrefsManagerTest {

    /** Preferences the way the Android backend opens them: one SharedPreferences file per name. */
    private static Preferences open(String name) {
        return new AndroidPreferences(RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    @Test
    public void keepsValuesAcrossStarts() throws Exception {
        // one PrefsManager per process, as on the device: start as a new process
        java.lang.reflect.Field instance = PrefsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Gdx.app = GdxFakes.fake(Application.class, "getPreferences", new GdxFakes.Answer() {
            @Override
            public Object answer(Object[] args) {
                return open((String) args[0]);
            }
        });
        PrefsManager prefs = PrefsManager.getInstanceNamed("com.dradario.realguitar");
        PrefsSettings settings = new PrefsSettings(prefs);

        // two starts; a value put is read back after save, as on the device
        settings.incrementStartCount();
        settings.save();
        settings.incrementStartCount();
        settings.setVersionCode(7);
        prefs.putBoolean("sets_more_was_app_clicked", true).putString("name", "Les Paul").putLong("time", 5L);
        prefs.remove("name");
        settings.save();

        // read back from the file, as on the next start
        Preferences stored = open("com.dradario.realguitar");
        assertEquals(2, stored.getInteger("sets_start_count"));
        assertEquals(7, stored.getInteger("sets_version_code"));
        assertTrue(stored.getBoolean("sets_more_was_app_clicked"));
        assertEquals(5L, stored.getLong("time"));
        assertEquals("none", stored.getString("name", "none"));

        assertEquals(3, prefs.getInt("absent", 3));
    }
}
