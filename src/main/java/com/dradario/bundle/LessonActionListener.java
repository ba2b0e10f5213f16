/*
 * Consumer of LessonItem that also receives callbacks when a lesson is selected, locked or
 * unlocked.
 */
package com.dradario.bundle;

import com.dradario.guitar.chords.LessonItem;

public interface LessonActionListener
extends Consumer<LessonItem> {
    public void onLessonSelected(LessonItem lesson);

    public void onLessonLocked(LessonItem lesson);

    public void onLessonUnlocked(LessonItem lesson);
}
