/*
 * Holds the outcome of one finished song: its title, the score reached, a star rating, the stored
 * best score, and two flags for whether a new best was set and whether the next item stays locked.
 * No setters exist, so values are fixed at construction. Equality, hashing and the text form cover
 * all six fields.
 */
package com.dradario.guitar.chordgame;

import kotlin.jvm.internal.Intrinsics;

/**
 * Data container for a song completion result
 */
public final class ChordGameResult {

    private final String title;
    private final int score;
    /**
     * A float, so fractional ratings can be carried.
     */
    private final float starsCount;
    /**
     * Has no getter; it only takes part in equals, hashCode and toString.
     */
    private final int highscore;
    private boolean isHighscore;
    private boolean isNextLocked;

    public ChordGameResult(String title, int score, float starsCount, int highscore,
                           boolean isHighscore, boolean isNextLocked) {
        // A null title throws before any field is set.
        Intrinsics.checkParameterIsNotNull(title, "title");
        this.title = title;
        this.score = score;
        this.starsCount = starsCount;
        this.highscore = highscore;
        this.isHighscore = isHighscore;
        this.isNextLocked = isNextLocked;
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getScore() {
        return this.score;
    }

    public final float getStarsCount() {
        return this.starsCount;
    }

    public final boolean isHighscore() {
        return this.isHighscore;
    }

    public final boolean isNextLocked() {
        return this.isNextLocked;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof ChordGameResult)) {
                return false;
            }
            ChordGameResult SongCompletionResult = (ChordGameResult) obj;
            // Float.compare is used instead of == so two NaN star counts are equal and 0.0 differs
            // from -0.0, in line with Float.floatToIntBits in hashCode.
            if (!(Intrinsics.areEqual((Object) this.title, (Object) SongCompletionResult.title) && this.score == SongCompletionResult.score && Float.compare(this.starsCount, SongCompletionResult.starsCount) == 0 && this.highscore == SongCompletionResult.highscore && this.isHighscore == SongCompletionResult.isHighscore && this.isNextLocked == SongCompletionResult.isNextLocked)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str = this.title;
        // Folds the fields with multiplier 31 in the same order as equals; each boolean adds 1
        // when true and 0 when false.
        int intBits = (((((((((str != null ? str.hashCode() : 0) * 31) + this.score) * 31) + Float.floatToIntBits(this.starsCount)) * 31) + this.highscore) * 31) + (this.isHighscore ? 1 : 0)) * 31;
        return intBits + (this.isNextLocked ? 1 : 0);
    }

    @Override
    public final String toString() {
        return "ChordGameResult(title=" + this.title + ", score=" + this.score + ", starsCount=" + this.starsCount + ", highscore=" + this.highscore + ", isHighscore=" + this.isHighscore + ", isNextLocked=" + this.isNextLocked + ")";
    }
}
