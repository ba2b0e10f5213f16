package com.dradario.core;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Test fakes for libGDX's platform interfaces (Gdx.app, Gdx.graphics, Gdx.input, Gdx.gl, Gdx.net):
 * each method answers from the given answers by name, else 0, false or null; and a search of a
 * stage's actors.
 */
public final class GdxFakes {

    /** Computes a method's answer from its arguments. */
    public interface Answer {
        Object answer(Object[] args);
    }

    private GdxFakes() {
    }

    /**
     * @param answers method name, then an {@link Answer} or a fixed value, repeated
     */
    public static <T> T fake(Class<T> type, Object... answers) {
        final Map<String, Object> byName = new HashMap<String, Object>();
        for (int i = 0; i < answers.length; i += 2) {
            byName.put((String) answers[i], answers[i + 1]);
        }
        InvocationHandler handler = new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) {
                Object answer = byName.get(method.getName());
                if (answer instanceof Answer) {
                    return ((Answer) answer).answer(args);
                }
                if (answer != null) {
                    return answer;
                }
                return zero(method.getReturnType());
            }
        };
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }

    /**
     * A width x height screen: fakes for Gdx.app, input, files, gl and graphics, and a stage over the
     * whole screen (screen pixels are stage units) whose batch draws nothing.
     */
    public static Stage stage(int width, int height) {
        Gdx.app = fake(Application.class);
        Gdx.input = fake(Input.class);
        Gdx.files = fake(Files.class);
        Gdx.gl = Gdx.gl20 = fake(GL20.class);
        Gdx.graphics = fake(Graphics.class, "getWidth", width, "getHeight", height,
                "getBackBufferWidth", width, "getBackBufferHeight", height);
        return new Stage(new StretchViewport(width, height), fake(Batch.class));
    }

    /** A blank width x height texture region (Gdx.gl must be set). */
    public static TextureRegion region(int width, int height) {
        Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGBA8888);
        TextureRegion region = new TextureRegion(new Texture(pixmap));
        pixmap.dispose();
        return region;
    }

    /** Answer that runs the Runnable argument at once, for Application.postRunnable. */
    /** The actors of a type under group, in drawing order; a match's own children are not searched. */
    public static <T> List<T> actors(Group group, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Actor actor : group.getChildren()) {
            if (type.isInstance(actor)) found.add(type.cast(actor));
            else if (actor instanceof Group) found.addAll(actors((Group) actor, type));
        }
        return found;
    }

    public static final Answer RUN_NOW = new Answer() {
        @Override
        public Object answer(Object[] args) {
            ((Runnable) args[0]).run();
            return null;
        }
    };

    private static Object zero(Class<?> type) {
        if (type == boolean.class) return false;
        if (type == int.class) return 0;
        if (type == long.class) return 0L;
        if (type == float.class) return 0f;
        if (type == double.class) return 0d;
        if (type == short.class) return (short) 0;
        if (type == byte.class) return (byte) 0;
        if (type == char.class) return (char) 0;
        return null;
    }
}
