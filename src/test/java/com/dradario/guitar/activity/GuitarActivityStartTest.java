package com.dradario.guitar.activity;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureArray;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.dradario.core.prefs.PrefsManager;
import com.dradario.guitar.GuitarApplicationTest;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.l.c.menu.MainMenuScreen;
import com.dradario.guitar.screen2.SplashScreen;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import javax.microedition.khronos.opengles.GL10;

/**
 * The start as the device runs it (host.Start's device part): the activity, its GL surface, then
 * frames. The splash shows first and moves on to the main menu by itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1136dp-h640dp-land-mdpi", application = GuitarApplicationTest.FreshGuitarApplication.class)
public class GuitarActivityStartTest {

    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        // libGDX keeps each Application's GL resources in static maps; Robolectric runs many tests in
        // one class loader, and the fake Applications of other tests stay in them.
        clear(Mesh.class, "meshes");
        clear(Texture.class, "managedTextures");
        clear(Cubemap.class, "managedCubemaps");
        clear(TextureArray.class, "managedTextureArrays");
        clear(ShaderProgram.class, "shaders");
        clear(GLFrameBuffer.class, "buffers");
        // So is the game's preferences singleton, named by the game on its first start.
        Field prefs = PrefsManager.class.getDeclaredField("instance");
        prefs.setAccessible(true);
        prefs.set(null, null);
        // The config server answers nothing, so the config comes from the APK's data/promos.json.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("promos.config.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty("promos.config.url");
    }

    @Test
    public void theSplashMovesOnToTheMainMenu() throws InterruptedException {
        device.Natives.load();
        GuitarActivity activity = Robolectric.buildActivity(GuitarActivity.class).setup().get();
        AndroidGraphics graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, 1136, 640);
        GuitarGame game = activity.getGame();

        frames(graphics, 10);
        assertEquals(SplashScreen.class, game.getScreen().getClass());

        // At least 2.5 s of splash, then the sounds and the config.
        for (int i = 0; i < 600 && !(game.getScreen() instanceof MainMenuScreen); i++) {
            frames(graphics, 1);
        }
        assertEquals(MainMenuScreen.class, game.getScreen().getClass());
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object map = field.get(null);
        map.getClass().getMethod("clear").invoke(map);
    }

    /**
     * One frame: the main looper's due work, then the GL thread's frame, 16 ms apart on the
     * looper's clock and on the real one (libGDX takes a frame's delta from System.nanoTime).
     */
    private void frames(AndroidGraphics graphics, int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper();
            graphics.onDrawFrame(gl);
            SystemClock.sleep(16);
            Thread.sleep(16);
        }
        ShadowLooper.idleMainLooper();
    }
}
