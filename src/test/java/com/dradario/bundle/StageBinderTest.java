/*
 * Checks that StageBinder.bind waits on a stage for a touch. The first touch-down calls the
 * locker's refresh once, and the binder removes its listener from the stage root, so later touches
 * do nothing.
 */
package com.dradario.bundle;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.dradario.core.GdxFakes;

import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.atomic.AtomicInteger;

import device.Natives;

/**
 * The platform's unlock wait over a stage: it ends at the first touch, which refreshes the locker
 * once and leaves the stage.
 */
public class StageBinderTest {

    @BeforeClass
    public static void natives() {
        Natives.load();
    }

    @Test
    public void theFirstTouchEndsTheWaitAndRefreshesTheLockerOnce() {
        Stage stage = GdxFakes.stage(400, 400);
        final AtomicInteger refreshed = new AtomicInteger();
        Resettable locker = new Resettable() {
            @Override
            public void refresh() {
                refreshed.incrementAndGet();
            }
        };

        // The empty anonymous Resolver overrides nothing, so only its default behaviour is in
        // play.
        StageBinder.instance.bind(stage, 0xffffffff, new Resolver() {
        }, locker);
        // Binding alone does not refresh; only a touch does.
        assertEquals(0, refreshed.get());

        stage.touchDown(10, 10, 0, Input.Buttons.LEFT);
        assertEquals(1, refreshed.get());
        // No listeners are left on the root after the first touch, which is why the second touch
        // below cannot refresh again.
        assertEquals(0, stage.getRoot().getListeners().size);

        stage.touchDown(20, 20, 0, Input.Buttons.LEFT);
        assertEquals(1, refreshed.get());
    }
}
