/*
 * Holds a singleton set in a static initializer, and returns a new list of the given actors sorted
 * with an ItemIndexComparator through Kotlin's sortedWith.
 */
package com.dradario.core.carousel;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ActorSorter {

    public static ActorSorter instance = null;

    static {
        new ActorSorter();
    }

    private ActorSorter() {
        instance = this;
    }

    public static List<Actor> sortedByX(Array<Actor> items) {
        return CollectionsKt.sortedWith((Iterable) items, (Comparator) new ItemIndexComparator());
    }
}
