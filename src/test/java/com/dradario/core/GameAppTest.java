/*
 * Runs GameApp under Robolectric, with libGDX fakes for the application and the graphics. create
 * counts launches in preferences named after getTitle. setScreen hands the lifecycle from the old
 * screen to the new one. render passes the current screen a delta capped at 1/30 s. Fake screens
 * log each lifecycle call into one shared list, so a single assertion checks the whole call order.
 */
package com.dradario.core;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.dradario.core.prefs.AppConfigBuilder;
import com.dradario.core.prefs.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class GameAppTest {

    private static final String TITLE = "com.dradario.realguitar";

    /**
     * Lifecycle calls from every fake screen, in the order they happen.
     */
    private final List<String> calls = new ArrayList<String>();
    private GameApp game;

    /** Preferences the way the Android backend opens them. */
    private static Preferences open(String name) {
        return new AndroidPreferences(RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** A screen that notes each lifecycle call. */
    private Screen screen(final String name) {
        // Each Screen method answers by logging "name.method". render also logs the delta it was
        // given, so any clamping shows in the text.
        return GdxFakes.fake(Screen.class, "resume", note(name + ".resume"), "show", note(name + ".show"),
                "resize", note(name + ".resize"), "pause", note(name + ".pause"), "hide", note(name + ".hide"),
                "dispose", note(name + ".dispose"), "render", new GdxFakes.Answer() {
                    @Override
                    public Object answer(Object[] args) {
                        calls.add(name + ".render " + args[0]);
                        return null;
                    }
                });
    }

    /**
     * An answer that logs a fixed string and returns null, which is enough for the void Screen
     * methods.
     */
    private GdxFakes.Answer note(final String call) {
        return new GdxFakes.Answer() {
            @Override
            public Object answer(Object[] args) {
                calls.add(call);
                return null;
            }
        };
    }

    @Before
    public void start() throws Exception {
        // one PrefsManager per process, as on the device: start each test as a new process
        Field instance = PrefsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);

        // The SDK level set here, 21, is what create stores as the version code.
        game = new GameApp(null, new AppConfigBuilder().setSdkLevel(21).build(), 1136, 640) {
            @Override
            public String getTitle() {
                return TITLE;
            }
        };
        Gdx.app = GdxFakes.fake(Application.class, "getApplicationListener", game,
                "getPreferences", new GdxFakes.Answer() {
                    @Override
                    public Object answer(Object[] args) {
                        return open((String) args[0]);
                    }
                });
        // getDeltaTime is 0.5 s, far above the cap, so render must clamp it.
        Gdx.graphics = GdxFakes.fake(Graphics.class, "getWidth", 800, "getHeight", 480, "getDeltaTime", 0.5f);
    }

    @Test
    public void createCountsStartsInPreferencesNamedAfterTheGame() {
        game.create();
        // Two creates on the same process-level preferences give a start count of 2.
        game.create();

        Preferences stored = open(TITLE);
        assertEquals(2, stored.getInteger("sets_start_count"));
        assertEquals(21, stored.getInteger("sets_version_code"));
    }

    @Test
    public void setScreenHandsOverLifecycleAndRenderClampsDelta() {
        Screen first = screen("first");
        Screen second = screen("second");
        game.setScreen(first);
        game.setScreen(second);
        // Passing null changes nothing: no lifecycle calls, and second stays the current screen.
        game.setScreen(null);
        game.render();

        assertSame(second, game.getScreen());
        // A new screen gets resume, show, resize. The old one gets pause, hide, dispose before the
        // next one starts. The 0.5 s delta arrives at render as 1/30, which prints as about
        // 0.0333.
        assertEquals(Arrays.asList("first.resume", "first.show", "first.resize",
                "first.pause", "first.hide", "first.dispose",
                "second.resume", "second.show", "second.resize",
                "second.render " + (1f / 30)), calls);
    }
}
