package com.dradario.bundle;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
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
        Gdx.app = GdxFakes.fake(Application.class);
        Gdx.files = GdxFakes.fake(Files.class);
        Gdx.input = GdxFakes.fake(Input.class);
        Gdx.gl = Gdx.gl20 = GdxFakes.fake(GL20.class);
        Gdx.graphics = GdxFakes.fake(Graphics.class, "getWidth", 400, "getHeight", 400);
        Stage stage = new Stage(new StretchViewport(400, 400), GdxFakes.fake(Batch.class));
        final AtomicInteger refreshed = new AtomicInteger();
        Resettable locker = new Resettable() {
            @Override
            public void refresh() {
                refreshed.incrementAndGet();
            }
        };

        StageBinder.instance.bind(stage, 0xffffffff, new Resolver() {
        }, locker);
        assertEquals(0, refreshed.get());

        stage.touchDown(10, 10, 0, Input.Buttons.LEFT);
        assertEquals(1, refreshed.get());
        assertEquals(0, stage.getRoot().getListeners().size);

        stage.touchDown(20, 20, 0, Input.Buttons.LEFT);
        assertEquals(1, refreshed.get());
    }
}
