package com.dradario.guitar.support;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The idle timer keeps the activity's screen on from a touch until the idle timeout, counting the
 * system's own screen-off time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IdleTimerTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private boolean screenKeptOn() {
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    /** Runs the main looper until the screen flag is as expected or two seconds pass. */
    private boolean waitForScreen(boolean on) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (screenKeptOn() == on) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    @Test
    public void keepsTheScreenOnUntilTheTimeoutLessTheSystemsOwnScreenOffTime() throws Exception {
        // The system turns the screen off 900 ms after the last touch, so the timer lets go of it
        // 100 ms after the touch for a 1000 ms timeout.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 900);
        IdleTimer timer = new IdleTimer(activity);
        timer.setIdleTimeout(1000);

        long started = System.currentTimeMillis();
        timer.start();
        assertTrue(waitForScreen(true));
        assertTrue(waitForScreen(false));
        long released = System.currentTimeMillis() - started;
        assertTrue("released after " + released + " ms", released >= 100 && released < 900);
        timer.stop();
    }

    @Test
    public void anUnlimitedTimeoutKeepsTheScreenOnUntilDeactivated() throws Exception {
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 0);
        IdleTimer timer = new IdleTimer(activity);
        timer.setIdleTimeout(-1);

        timer.start();
        assertTrue(waitForScreen(true));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screenKeptOn());

        // The activity's onPause deactivates the timer: the screen is let go at once.
        timer.deactivate();
        assertTrue(waitForScreen(false));
        timer.stop();
        assertFalse(screenKeptOn());
    }
}
