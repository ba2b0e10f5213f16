package com.dradario.guitar;

import android.content.Context;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.dradario.core.prefs.PrefsManager;
import com.dradario.guitar.database.AndroidDatabaseProvider;
import com.dradario.guitar.database2.ConnectionProvider;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Test set-up. Robolectric's AssetManager does not hold the app's assets yet, so they are read
 * from src/main/assets: libGDX internal files, and the bundled databases placed where
 * AndroidDatabaseProvider keeps its copy.
 */
public final class TestAssets {
    public static final File DIR = new File("src/main/assets");

    private TestAssets() {
    }

    /** Gdx.files.internal(path) reads src/main/assets/path. */
    public static void installFiles() {
        Gdx.files = (com.badlogic.gdx.Files) Proxy.newProxyInstance(TestAssets.class.getClassLoader(),
                new Class[]{com.badlogic.gdx.Files.class}, (proxy, method, args) -> {
                    if ("internal".equals(method.getName())) {
                        return new FileHandle(new File(DIR, (String) args[0]));
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
    }

    /** Gdx.app.getPreferences gives the test application's shared preferences; a fresh PrefsManager. */
    public static void installPreferences() throws ReflectiveOperationException {
        Context context = RuntimeEnvironment.getApplication();
        Gdx.app = (Application) Proxy.newProxyInstance(TestAssets.class.getClassLoader(),
                new Class[]{Application.class}, (proxy, method, args) -> {
                    if ("getPreferences".equals(method.getName())) {
                        return new AndroidPreferences(context.getSharedPreferences((String) args[0], Context.MODE_PRIVATE));
                    }
                    if (method.getReturnType() == void.class) {
                        return null;
                    }
                    throw new UnsupportedOperationException(method.getName());
                });
        Field instance = PrefsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Copies the bundled databases to the database path, then opens them as the app does. */
    public static ConnectionProvider databaseProvider(String... names) throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        for (String name : names) {
            File target = context.getDatabasePath(name);
            target.getParentFile().mkdirs();
            Files.copy(new File(DIR, "data/" + name).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return new AndroidDatabaseProvider(context);
    }
}
