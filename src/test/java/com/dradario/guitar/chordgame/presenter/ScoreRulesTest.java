package com.dradario.guitar.chordgame.presenter;

import com.dradario.guitar.result2.NoteType;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Song mode's score: a hit adds its points (a line 150, a circle 100), every fifth hit in a row
 * doubles the last five (the x2 bonus), a miss breaks the run; the stars weigh the score against
 * the most the song could give.
 */
public class ScoreRulesTest {

    @Test
    public void fiveHitsInARowEarnTheX2Bonus() {
        ScoreCounter counter = new ScoreCounter();
        for (int i = 0; i < 4; i++) {
            counter.addStrum(NoteType.LINE_UP);
            assertFalse(counter.isGroupComplete());
        }
        assertEquals(600, counter.getScore());

        counter.addStrum(NoteType.CIRCLE);

        assertTrue(counter.isGroupComplete());
        // 4 x 150 + 100, and the five once more
        assertEquals(1400, counter.getScore());
        counter.addStrum(NoteType.CIRCLE);
        assertFalse(counter.isGroupComplete());
        assertEquals(1500, counter.getScore());
    }

    @Test
    public void aMissScoresNothingAndStartsTheRunAgain() {
        ScoreCounter counter = new ScoreCounter();
        for (int i = 0; i < 4; i++) counter.addStrum(NoteType.CIRCLE);

        counter.addPreviewStrum(NoteType.LINE_DOWN);

        assertEquals(400, counter.getScore());
        counter.addStrum(NoteType.CIRCLE);
        assertFalse(counter.isGroupComplete());
        assertEquals(500, counter.getScore());
    }

    @Test
    public void theMostASongCouldGiveCountsMissesAsHitsWithTheirBonus() {
        ScoreCounter counter = new ScoreCounter();
        for (int i = 0; i < 3; i++) counter.addStrum(NoteType.CIRCLE);
        counter.addPreviewStrum(NoteType.CIRCLE);
        for (int i = 0; i < 3; i++) counter.addStrum(NoteType.CIRCLE);

        // seven items of 100: one full group counted twice, two once
        assertEquals(1200, counter.getTotalScore());
        assertEquals(600, counter.getScore());

        counter.reset();
        assertEquals(0, counter.getScore());
        assertEquals(0, counter.getTotalScore());
    }

    @Test
    public void starsAreTheScoreShareOfThreeInHalves() {
        assertEquals(3f, StarRating.calculateStars(1200, 1200), 0f);
        assertEquals(1.5f, StarRating.calculateStars(600, 1200), 0f);
        // 0.35 x 6 = 2.1 rounds to 2 half stars
        assertEquals(1f, StarRating.calculateStars(420, 1200), 0f);
        assertEquals(0f, StarRating.calculateStars(0, 1200), 0f);
        assertEquals(3f, StarRating.calculateStars(1500, 1200), 0f);
    }
}
