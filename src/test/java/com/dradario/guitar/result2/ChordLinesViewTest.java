/*
 * Tests a scene2d view that sends song items toward a line and reports to an ItemActionListener.
 * The listener records each call as a string in calls: onItemSelected as atLine, onItemToggled as
 * hit, onItemLongPressed as missed. setUp builds the view from plain drawables and the mode_chords
 * layout. Items are moved by acting them in 0.05 s steps and tapped by firing a touchDown event
 * straight at the actor. tearDown resets the view, and the tutorial test switches the view's
 * static showAll and hideAll state.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.BaseDrawable;
import com.dradario.bundle.ItemActionListener;
import com.dradario.core.loader.SceneLoader;
import com.dradario.guitar.TestAssets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Song items on their way to the main line: an item left alone is reported missed once it has
 * passed the line, a tapped one is reported hit, and in the tutorial one waits at the line.
 */
public class ChordLinesViewTest {

    /**
     * Listener calls in the order they arrive; each test compares the whole list.
     */
    private final List<String> calls = new ArrayList<>();
    private ChordLinesView view;

    @Before
    public void setUp() {
        TestAssets.installFiles();
        // Plain BaseDrawables fill the four drawables the view needs; they draw nothing.
        ButtonDrawables drawables = new ButtonDrawables();
        drawables.circle = new BaseDrawable();
        drawables.circleGlow = new BaseDrawable();
        drawables.line = new BaseDrawable();
        drawables.lineShadow = new BaseDrawable();
        view = new ChordLinesView(drawables, new SceneLoader("layout/mode_chords.xml"));
        view.setListener(new ItemActionListener() {
            @Override
            public void onItemSelected(NoteType noteType, int position) {
                calls.add("atLine " + noteType + " " + position);
            }

            @Override
            public void onItemToggled(NoteType noteType, boolean enabled, int position) {
                calls.add("hit " + noteType + " " + enabled + " " + position);
            }

            @Override
            public void onItemLongPressed(NoteType noteType, int position) {
                calls.add("missed " + noteType + " " + position);
            }
        });
    }

    @After
    public void tearDown() {
        // Clears the items the test left on the view.
        view.reset();
    }

    private static void run(Actor actor, float seconds) {
        // Acts the actor in 0.05 s steps until t reaches seconds, so 0.9 s is about 18 steps.
        for (float t = 0; t < seconds; t += 0.05f) actor.act(0.05f);
    }

    private static void tap(Actor actor) {
        // Target and listener actor are both the item, so fire runs its own listeners as if it
        // were touched, with no stage needed.
        InputEvent event = new InputEvent();
        event.setType(InputEvent.Type.touchDown);
        event.setListenerActor(actor);
        event.setTarget(actor);
        actor.fire(event);
    }

    @Test
    public void anItemLeftAloneIsMissedAfterItPassesTheLine() {
        // The position argument 3 is the value that comes back in the missed call.
        Actor circle = view.showChordCircle(1000f, 300f, 150f, 1f, 3, false, false);
        run(circle, 0.9f);
        assertEquals(new ArrayList<String>(), calls);

        run(circle, 1f);
        assertEquals(Arrays.asList("missed CIRCLE 3"), calls);
    }

    @Test
    public void aTappedItemIsHitAndNotMissedAfterwards() {
        Actor line = view.showLineDown(1000f, 150f, 1f, false, true);
        run(line, 0.9f);

        // Tapped before it would pass the line; the two further seconds show that no missed call
        // follows the hit. showLineDown takes no position, and its hit reports -1.
        tap(line);
        run(line, 2f);

        assertEquals(Arrays.asList("hit LINE_DOWN true -1"), calls);
    }

    @Test
    public void inTheTutorialAnItemWaitsAtTheLineAndAPauseHoldsItBack() {
        Actor circle = view.showChordCircle(1000f, 300f, 150f, 1f, 2, true, false);
        // showAll and hideAll are static calls on the class, not on this view. Under showAll the
        // waiting item reports nothing; after hideAll it reports atLine.
        ChordLinesView.showAll();
        run(circle, 2f);
        assertEquals(new ArrayList<String>(), calls);

        ChordLinesView.hideAll();
        run(circle, 2f);
        assertEquals(Arrays.asList("atLine CIRCLE 2"), calls);
    }
}
