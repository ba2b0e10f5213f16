/*
 * Drives a Carousel through a faked 800 x 480 stage, one pixel per stage unit. Touches arrive as
 * screen events, and Input's event clock is under the test's control. Each test checks the track's
 * x and the events the listener heard, each written as the event name and then the item index.
 * Each touch is followed by 0.2 s of acting, so animations and timers advance between steps. Setup
 * acts 0.1 s before any test touches the carousel, and at that point the track is at 200 with item
 * 0 centred.
 */
package com.dradario.core.carousel;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.dradario.core.GdxFakes;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * A 400 x 200 carousel of three 100 x 100 items on a stage, touched through the stage; item
 * centres lie 116 apart, so item n is centred with the track at 200 - 116 n.
 */
public class CarouselTest {

    private static final int SCREEN_H = 480;

    /**
     * Shared with the Input fake: tests set it in nanoseconds before each touch, and
     * getCurrentEventTime returns it, so a gesture sees the times the test gives and not the wall
     * clock.
     */
    private final long[] eventTime = {0};
    private final List<String> events = new ArrayList<String>();
    private Stage stage;
    private Carousel carousel;

    @BeforeClass
    public static void natives() {
        // the camera's matrix maths is native
        GdxNativesLoader.load();
    }

    @Before
    public void stage() {
        stage = GdxFakes.stage(800, SCREEN_H);
        // Replaces the plain Input fake that GdxFakes.stage installed, so that event times come
        // from eventTime.
        Gdx.input = GdxFakes.fake(Input.class, "getCurrentEventTime", new GdxFakes.Answer() {
            @Override
            public Object answer(Object[] args) {
                return eventTime[0];
            }
        });

        carousel = new Carousel(400, 200);
        for (int i = 0; i < 3; i++) {
            carousel.addItem(new CarouselItem(100, 100, carousel));
        }
        carousel.setListener(new CarouselListener() {
            @Override
            public void onEvent(CarouselEvent event, CarouselItem item) {
                events.add(event + " " + item.getIndex());
            }
        });
        stage.addActor(carousel);
        run(0.1f);
    }

    /** Acts the stage for the given seconds, in frames of 1/60 s. */
    private void run(float seconds) {
        for (float t = 0; t < seconds; t += 1 / 60f) {
            stage.act(1 / 60f);
        }
    }

    /** Touches at stage point (x, 50) at a time in seconds, then lets a frame pass. */
    private void touch(String what, float x, double atSeconds) {
        // Nanoseconds, the unit of getCurrentEventTime: 0.3 s becomes 300000000.
        eventTime[0] = (long) (atSeconds * 1e9);
        // Screen y grows downwards, so screen y 430 (480 - 50) is stage y 50, inside the 200-high
        // carousel.
        int screenY = SCREEN_H - 50;
        if (what.equals("down")) stage.touchDown((int) x, screenY, 0, 0);
        else if (what.equals("drag")) stage.touchDragged((int) x, screenY, 0);
        else stage.touchUp((int) x, screenY, 0, 0);
        run(0.2f);
    }

    private float trackX() {
        return carousel.track.getX();
    }

    @Test
    public void panCentresTheNearestItemOnRelease() {
        assertEquals(200, trackX(), 0.01f);

        // The pan moves the track 100 to the left, to 100. There item 1 (centred at 84) is 16 away
        // and item 0 (at 200) is 100 away, so the release snaps to item 1.
        touch("down", 300, 0);
        touch("drag", 250, 1);
        touch("drag", 200, 2);
        touch("up", 200, 3);
        run(0.5f);

        assertEquals(84, trackX(), 0.01f);
        assertEquals(Arrays.asList("CENTERED 1", "START_ANIMATION 1", "SELECTED 1"), events);
    }

    @Test
    public void flingRunsToTheItemItsSpeedReaches() {
        // Drags 45 px every 0.1 s, 135 px in all, and releases at the same pace.
        touch("down", 300, 0);
        touch("drag", 255, 0.1);
        touch("drag", 210, 0.2);
        // 450 px/s: the item that far off the centre is the last one
        touch("up", 165, 0.3);
        run(1.5f);

        // Item 2 is centred when the track is at 200 - 116 * 2 = -32.
        assertEquals(200 - 232, trackX(), 0.01f);
        assertEquals(Arrays.asList("CENTERED 1", "START_ANIMATION 2", "CENTERED 2", "SELECTED 2"), events);
    }

    @Test
    public void tapScrollsToItemAndTapOnCentredItemClicks() {
        // A quick tap at x 300 lands on item 1, which spans 266 to 366 while item 0 is centred.
        // This first tap scrolls item 1 to the centre instead of clicking it.
        touch("down", 300, 0);
        touch("up", 300, 0.05);
        run(0.5f);
        assertEquals(84, trackX(), 0.01f);

        // With the track at 84, item 1 spans 150 to 250, so a tap at 200 hits the centred item and
        // clicks it.
        touch("down", 200, 1);
        touch("up", 200, 1.05);

        assertEquals(Arrays.asList("START_ANIMATION 1", "CENTERED 1", "SELECTED 1", "CLICKED 1"), events);
    }

    @Test
    public void lockedCarouselStepsOneItemPerFlingAndIgnoresPans() {
        carousel.lock(true);

        touch("down", 300, 0);
        touch("drag", 200, 0.02);
        assertEquals(200, trackX(), 0.01f);
        // The release covers 200 px in 0.04 s, which is a fling, yet the locked carousel steps
        // only to the next item.
        touch("up", 100, 0.04);
        run(0.5f);

        assertEquals(84, trackX(), 0.01f);
        assertEquals(Arrays.asList("START_ANIMATION 1", "CENTERED 1", "SELECTED 1"), events);
    }
}
