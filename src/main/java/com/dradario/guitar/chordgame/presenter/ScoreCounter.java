/*
 * Scores strums in groups of GROUP_SIZE. Each line strum is worth LINE_POINTS and each circle
 * CIRCLE_POINTS; the points are stored in hitPoints and added to a running score. Every fifth
 * counted strum completes a group, adds the last five hit points again and sets groupComplete
 * until the next strum. addPreviewStrum records points without changing score and restarts the
 * group count. getTotalScore recomputes its result from hitPoints alone, so the two totals can
 * differ after previews or strums of other types.
 */
package com.dradario.guitar.chordgame.presenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import com.dradario.guitar.result2.NoteType;

public final class ScoreCounter {
    private static int GROUP_SIZE = 5;
    private static int LINE_POINTS = 150;
    private static int CIRCLE_POINTS = 100;
    public static final ScoreCounterCompanion Companion;

    public final void addStrum(NoteType type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        switch (type) {
            case LINE_UP:
            case LINE_DOWN:
                this.score = this.score + LINE_POINTS;
                this.hitPoints.add(LINE_POINTS);
                break;
            case CIRCLE:
                this.score = this.score + CIRCLE_POINTS;
                this.hitPoints.add(CIRCLE_POINTS);
                break;
            default:
                break;
            }


        // Strums of any other type add no points but still count toward the group.
        ++this.strumCount;
        if (this.strumCount == GROUP_SIZE) {
            this.groupComplete = true;
            this.strumCount = 0;
            // a completed group adds the points of its strums once more
            int newScore = this.score;
            // With five line strums, score grows to 750 and the fifth strum adds 750 more, for
            // 1500. The last five hit points can include older ones if some of the five strums
            // scored nothing.
            Iterator<Integer> iterator = CollectionsKt.takeLast(this.hitPoints, GROUP_SIZE).iterator();

            while(iterator.hasNext()) {
                Number points = iterator.next();
                newScore += points.intValue();
            }

            this.score = newScore;
        } else {
            this.groupComplete = false;
        }
    }

    public final void addPreviewStrum(NoteType type) {
        Intrinsics.checkParameterIsNotNull(type, "type");
        // A preview restarts the count, so a group needs five scored-path strums after the last
        // preview.
        this.strumCount = 0;
        this.groupComplete = false;
        switch (type) {
            case CIRCLE:
                this.hitPoints.add(CIRCLE_POINTS);
                break;
            case LINE_UP:
            case LINE_DOWN:
                this.hitPoints.add(LINE_POINTS);
            }
    }

    // points of complete groups count double, the rest once
    public final int getTotalScore() {
        // With 7 hit points, the first 5 count double and the last 2 once: five circles followed
        // by two lines give 500 * 2 + 300 = 1300.
        int lastSize = this.hitPoints.size() % GROUP_SIZE;
        int groupsSize = this.hitPoints.size() - lastSize;
        int groupsSum = 0;
        Iterator<Integer> groupsIterator = CollectionsKt.take(this.hitPoints, groupsSize).iterator();

        while(groupsIterator.hasNext()) {
            Number points = groupsIterator.next();
            groupsSum += points.intValue();
        }

        int pointsSum = 0;

        int points;
        for(Iterator<Integer> lastIterator = CollectionsKt.takeLast(this.hitPoints, lastSize).iterator(); lastIterator.hasNext(); pointsSum += points) {
            points = lastIterator.next().intValue();
        }

        return groupsSum * 2 + pointsSum;
    }

    /**
     * Clears every field, including the hits added by previews.
     */
    public final void reset() {
        this.score = 0;
        this.strumCount = 0;
        this.groupComplete = false;
        this.hitPoints.clear();
    }

    public final int getScore() {
        return this.score;
    }

    /**
     * True only right after the strum that completed a group.
     */
    public final boolean isGroupComplete() {
        return this.groupComplete;
    }

    static {
        Companion = new ScoreCounterCompanion((byte) 0);
    }

    private int score;
    private int strumCount;
    private boolean groupComplete;
    /**
     * Points of every scored strum and preview strum, in order; getTotalScore reads only this
     * list.
     */
    private List<Integer> hitPoints = new ArrayList<>();
}
