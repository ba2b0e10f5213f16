package com.dradario.guitar.activity;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Cubemap;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureArray;
import com.badlogic.gdx.graphics.glutils.GLFrameBuffer;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.dradario.core.prefs.PrefsManager;
import com.dradario.custoppromos.loader.NoConfigServer;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.l.c.menu.MainMenuScreen;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

/**
 * The device's part of a start (as host.Start does it), for tests under
 * GuitarApplicationTest.FreshGuitarApplication: the activity, its GL surface, frames; a loopback
 * config server that answers nothing, so the config comes from the APK's data/promos.json.
 */
public final class GameStart {

    private final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] {GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : null);
    private final NoConfigServer server;
    private AndroidGraphics graphics;
    private GuitarActivity activity;

    public GameStart() throws IOException, ReflectiveOperationException {
        // libGDX keeps each Application's GL resources in static maps; Robolectric runs many tests
        // in one class loader, and the fake Applications of other tests stay in them.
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
        // And the bundle dialog, an object that another test may have left on its old stage.
        Field bundleDialog = com.dradario.bundle.BundleDialog.class.getDeclaredField("dialog");
        bundleDialog.setAccessible(true);
        bundleDialog.set(com.dradario.bundle.BundleDialog.INSTANCE, null);

        server = new NoConfigServer();
    }

    /** The launcher activity with its surface made: the game is created. */
    public GuitarActivity start() {
        device.Natives.load();
        activity = Robolectric.buildActivity(GuitarActivity.class).setup().get();
        graphics = (AndroidGraphics) activity.getGraphics();
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, 1136, 640);
        return activity;
    }

    /**
     * One frame: the main looper's due work, then the GL thread's frame, 16 ms apart on the
     * looper's clock and on the real one (libGDX takes a frame's delta from System.nanoTime).
     */
    public void frames(int n) throws InterruptedException {
        for (int i = 0; i < n; i++) {
            ShadowLooper.idleMainLooper();
            graphics.onDrawFrame(gl);
            SystemClock.sleep(16);
            Thread.sleep(16);
        }
        ShadowLooper.idleMainLooper();
    }

    /** A tap on the screen at pixels x, y (y down), as the player gives it. */
    public void tap(float x, float y) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x, y);
        frames(2);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(10);
    }

    /** A drag from x1, y1 to x2, y2 over ten frames, then 30 frames to settle. */
    public void drag(float x1, float y1, float x2, float y2) throws InterruptedException {
        touch(MotionEvent.ACTION_DOWN, x1, y1);
        for (int i = 1; i <= 10; i++) {
            frames(1);
            touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
        }
        touch(MotionEvent.ACTION_UP, x2, y2);
        frames(30);
    }

    /** The main menu, reached by itself from the splash. */
    public GuitarGame toMenu(GuitarActivity activity) throws InterruptedException {
        GuitarGame game = activity.getGame();
        for (int i = 0; i < 600 && !(game.getScreen() instanceof MainMenuScreen); i++) {
            frames(1);
        }
        return game;
    }

    /** A touch through the activity's window: a view over the game takes it in its bounds, else the game. */
    public void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        activity.dispatchTouchEvent(event);
        event.recycle();
    }

    public void stop() {
        server.stop();
    }

    private static void clear(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        Object map = field.get(null);
        map.getClass().getMethod("clear").invoke(map);
    }
}
