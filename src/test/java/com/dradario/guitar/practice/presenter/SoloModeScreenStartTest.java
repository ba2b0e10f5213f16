package com.dradario.guitar.practice.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;


import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.dradario.guitar.GuitarApplicationTest;
import com.dradario.guitar.GuitarGame;
import com.dradario.guitar.activity.GameStart;
import com.dradario.guitar.activity.GuitarActivity;
import com.dradario.guitar.scroll.ButtonPanel;
import com.dradario.guitar.scroll.ChordCard;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Solo mode from the start: the main menu's Solo Mode row, the song list, Learn and Play, the strings
 * touched on the screen (MultiTouchListener gives the touched note's name), the restart menu.
 * Screen pixels 1136x640, y down; the C major scale's notes sit on strings 1-4 (y 520, 460, 400, 340)
 * at frets 0 (x 70), 1 (x 1086), 2 (x 986) and 3 (x 886).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1136dp-h640dp-land-mdpi", application = GuitarApplicationTest.FreshGuitarApplication.class)
public class SoloModeScreenStartTest {

    private GameStart start;
    private GuitarActivity activity;
    private GuitarGame game;

    @Before
    public void setUp() throws Exception {
        start = new GameStart();
    }

    @After
    public void tearDown() {
        start.stop();
    }

    private void open() throws InterruptedException {
        activity = start.start();
        game = start.toMenu(activity);
        start.tap(850, 270);
        start.frames(60);
        assertEquals(SoloModeScreen.class, game.getScreen().getClass());
    }

    /** The visible labels on the stage, the note cards' only when cards. */
    private List<String> labels(boolean cards) {
        List<String> out = new ArrayList<>();
        labels(((SoloModeScreen) game.getScreen()).getStage().getRoot(), cards, false, out);
        return out;
    }

    private static void labels(Actor actor, boolean cards, boolean inCard, List<String> out) {
        if (!actor.isVisible()) {
            return;
        }
        inCard |= actor instanceof ChordCard;
        if (actor instanceof Label && (inCard || !cards)) {
            out.add(((Label) actor).getText().toString());
        }
        if (actor instanceof Group) {
            for (Actor child : ((Group) actor).getChildren()) {
                labels(child, cards, inCard, out);
            }
        }
    }

    private boolean restartMenuShown() {
        for (Actor actor : ((SoloModeScreen) game.getScreen()).getStage().getActors()) {
            if (actor instanceof ButtonPanel) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void learnShowsTheNotesInOrderThenPlayAdvancesOnlyOnTheRightNotesToTheRestartMenu() throws Exception {
        open();
        start.frames(60);
        List<String> list = labels(false);
        assertTrue(list.toString(), list.containsAll(Arrays.asList("C Major Scale", "LEARN", "Hidden song", "FREE UNLOCK")));
        assertFalse(list.toString(), list.contains("PLAY"));

        // Learn: the song plays, its note cards come one after another on the fretboard.
        start.tap(842, 182);
        Set<String> seen = new LinkedHashSet<>();
        for (int i = 0; i < 900 && !(seen.contains("C4") && labels(true).equals(Arrays.asList("C3", "D3"))); i++) {
            seen.addAll(labels(true));
            start.frames(1);
        }
        assertEquals(Arrays.asList("C3", "D3", "E3", "F3", "G3", "A3", "B3", "C4"), new ArrayList<>(seen));

        // Play: the note to play and the next one. A wrong note (F3) keeps them.
        assertEquals(Arrays.asList("C3", "D3"), labels(true));
        start.tap(886, 460);
        start.frames(5);
        assertEquals(Arrays.asList("C3", "D3"), labels(true));
        assertFalse(restartMenuShown());

        float[][] scale = {{886, 520}, {70, 460}, {986, 460}, {886, 460}, {70, 400}, {986, 400}, {70, 340}};
        String[] next = {"E3", "F3", "G3", "A3", "B3", "C4"};
        for (int i = 0; i < scale.length; i++) {
            start.tap(scale[i][0], scale[i][1]);
            start.frames(5);
            if (i < next.length) {
                assertTrue(labels(true).toString(), labels(true).contains(next[i]));
            }
            assertFalse(restartMenuShown());
        }
        start.tap(1086, 340);
        start.frames(5);
        assertTrue(restartMenuShown());
        assertTrue(labels(false).containsAll(Arrays.asList("Restart", "Tracklist", "Finish")));

        // Tracklist: the learned song now offers PLAY; the locked one is still hidden behind FREE UNLOCK.
        start.tap(612, 320);
        start.frames(60);
        list = labels(false);
        assertTrue(list.toString(), list.containsAll(Arrays.asList("C Major Scale", "PLAY", "Hidden song", "FREE UNLOCK")));
        assertFalse(list.toString(), list.contains("Greensleeves"));

        // Kept after a restart: a new activity's solo screen (the list opens from its Play button
        // after the first visit) offers PLAY again.
        activity.finish();
        open();
        start.tap(1080, 56);
        start.frames(60);
        list = labels(false);
        assertTrue(list.toString(), list.containsAll(Arrays.asList("C Major Scale", "PLAY", "Hidden song", "FREE UNLOCK")));
    }
}
