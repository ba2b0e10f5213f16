/*
 * Binds an idle timeout to one scene2d Stage, with all state in static fields that the static
 * block sets up once. bind stores the stage, resolver and locker, attaches the TouchListener, and
 * schedules a ResolverTask after delay seconds. Whether that task fires or the stage is touched
 * first, TimeoutTask then unbinds, detaches the listener and refreshes the locker. The static
 * getters give those classes the shared state; their binder argument is not read.
 */
package com.dradario.bundle;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Timer;

public final class StageBinder {
    public static StageBinder instance = null;
    private static boolean bound;
    private static final float ratio = 0.5f;
    private static Stage stage;
    private static Resolver resolver;
    private static Resettable locker;
    private static float delay = 10.0f;
    private static Timer timer = null;
    private static Runnable onTimeout = null;
    private static TouchListener touchListener = null;

    static {
        new StageBinder();
    }

    private StageBinder() {
        instance = this;
        delay = 10.0f;
        timer = new Timer();
        onTimeout = new TimeoutTask();
        touchListener = new TouchListener();
    }

    public static Runnable getOnTimeout(StageBinder binder) {
        return onTimeout;
    }

    public static void setBound(StageBinder binder, boolean value) {
        bound = value;
    }

    public static Resolver getResolver(StageBinder binder) {
        return resolver;
    }

    public static Stage getStage(StageBinder binder) {
        return stage;
    }

    public static TouchListener getTouchListener(StageBinder binder) {
        return touchListener;
    }

    public static Resettable getLocker(StageBinder binder) {
        return locker;
    }

    public static void reset(StageBinder binder) {
        // The pending task is cleared before the action runs, so the action does not run a second
        // time when the delay would have expired.
        timer.clear();
        onTimeout.run();
    }

    public final void bind(Stage stage, int color, Resolver resolver, Resettable locker) {
        StageBinder.stage = stage;
        StageBinder.resolver = resolver;
        StageBinder.locker = locker;
        bound = true;
        stage.addListener(touchListener);
        // libGDX Timer delays are in seconds, so this fires ten seconds after bind unless a touch
        // comes first.
        timer.scheduleTask(new ResolverTask(resolver), delay);
    }
}
