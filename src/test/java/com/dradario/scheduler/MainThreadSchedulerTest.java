/*
 * Checks that MainThreadScheduler hands its work to the libGDX application through
 * Gdx.app.postRunnable instead of running it at once. A fake application keeps each posted
 * runnable in a shared queue, and frame() drains that queue on the test thread, doing what the
 * application thread does before a frame, so nothing posted runs until a test calls frame().
 */
package com.dradario.scheduler;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.dradario.core.GdxFakes;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

// under Robolectric: RxJava reads android.os.Build, which the plain JVM can't answer
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, application = android.app.Application.class)
public class MainThreadSchedulerTest {

    /**
     * Concurrent, so a post from any thread can overlap the test thread's draining.
     */
    private final Queue<Runnable> posted = new ConcurrentLinkedQueue<Runnable>();

    @Before
    public void app() {
        // Runs before every test, so each test gets a fresh fake; the answer takes the runnable
        // from the call's first argument and returns null, since postRunnable returns nothing.
        Gdx.app = GdxFakes.fake(Application.class, "postRunnable", new GdxFakes.Answer() {
            @Override
            public Object answer(Object[] args) {
                posted.add((Runnable) args[0]);
                return null;
            }
        });
    }

    /** What the application thread does before each frame. */
    private void frame() {
        Runnable runnable;
        // Polls until the queue is empty, so a runnable that posts another while the queue drains
        // has it run in the same frame.
        while ((runnable = posted.poll()) != null) {
            runnable.run();
        }
    }

    @Test
    public void deliversOnTheApplicationThread() {
        final List<Integer> received = new ArrayList<Integer>();
        Observable.just(1, 2).observeOn(MainThreadScheduler.getInstance()).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer value) {
                received.add(value);
            }
        });
        // Still empty: observeOn only posted the delivery, and the delivery waits in the queue
        // until the next frame.
        assertTrue(received.isEmpty());

        frame();
        assertEquals(Arrays.asList(1, 2), received);
    }

    @Test
    public void delayedActionWaitsItsDelay() throws InterruptedException {
        final AtomicBoolean ran = new AtomicBoolean();
        MainThreadScheduler.getInstance().createWorker().schedule(new Action0() {
            @Override
            public void call() {
                ran.set(true);
            }
        }, 500, TimeUnit.MILLISECONDS);

        // Only 200 ms of the 500 ms delay have passed, so two frames must still run nothing.
        Thread.sleep(200);
        frame();
        frame();
        assertFalse(ran.get());

        // About 900 ms in all, past the 500 ms delay; the second frame drains anything posted
        // after the first one emptied the queue.
        Thread.sleep(700);
        frame();
        frame();
        assertTrue(ran.get());
    }
}
