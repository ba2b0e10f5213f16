/*
 * Pins down how PromoEventHandler.check decides a match under each comparator. It sweeps an
 * in-memory counter from 0 up to a limit and lists the counts that fire. In the constructor calls
 * the second argument is a start index, with -1 meaning none, and the third is the index the
 * comparator uses. It also checks that the names of comparators, handler modes and promo types
 * parse whatever their case.
 */
package com.dradario.custoppromos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dradario.custoppromos.PromoConstants.PromoComparator;
import com.dradario.custoppromos.PromoConstants.PromoHandlersMode;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * The trigger rules: a handler compares its event's counter with its index.
 */
public class PromoEventHandlerTest {

    /**
     * An in-memory counter starting at value, so a handler can be checked against any count
     * without preferences.
     */
    private static Counter counterAt(final int value) {
        return new Counter() {
            int current = value;

            @Override
            public int get() {
                return current;
            }

            @Override
            public void set(int value) {
                current = value;
            }
        };
    }

    /**
     * Each count from 0 to upTo inclusive, in ascending order, at which the handler fires for
     * onLaunch.
     */
    private static List<Integer> matches(PromoEventHandler handler, int upTo) {
        List<Integer> result = new ArrayList<>();
        for (int i = 0; i <= upTo; i++) {
            if (handler.check("onLaunch", counterAt(i))) {
                result.add(i);
            }
        }
        return result;
    }

    @Test
    public void modMatchesEveryNthCountButNotZero() {
        // Mod 3 with no start index: 3, 6 and 9 fire; 0 does not, though 3 divides it.
        assertEquals(List.of(3, 6, 9), matches(new PromoEventHandler("onLaunch", -1, 3, PromoComparator.Mod), 10));
    }

    @Test
    public void modWithStartIndexCountsFromTheStart() {
        // Start 2 with mod 3: the steps are counted from 2, so 2, 5 and 8 fire.
        assertEquals(List.of(2, 5, 8), matches(new PromoEventHandler("onLaunch", 2, 3, PromoComparator.Mod), 9));
    }

    @Test
    public void moreThanIsInclusiveAndEqualMatchesOnce() {
        // MoreThan 4 fires at 4 as well, so it means at least; Equal 4 fires at 4 only.
        assertEquals(List.of(4, 5, 6), matches(new PromoEventHandler("onLaunch", -1, 4, PromoComparator.MoreThan), 6));
        assertEquals(List.of(4), matches(new PromoEventHandler("onLaunch", -1, 4, PromoComparator.Equal), 6));
    }

    @Test
    public void startIndexHoldsBackOtherComparators() {
        // MoreThan 1 alone would fire from 1, but with start 5 nothing below 5 fires.
        assertEquals(List.of(5, 6), matches(new PromoEventHandler("onLaunch", 5, 1, PromoComparator.MoreThan), 6));
    }

    @Test
    public void anotherEventNeverMatches() {
        // The handler listens to onMainScreen, so an onLaunch check is false whatever the count.
        assertFalse(new PromoEventHandler("onMainScreen", -1, 1, PromoComparator.MoreThan).check("onLaunch", counterAt(5)));
    }

    @Test
    public void configNamesParseIgnoringCase() {
        assertEquals(PromoComparator.MoreThan, PromoComparator.fromString("morethan"));
        assertEquals(PromoHandlersMode.And, PromoHandlersMode.fromString("AND"));
        assertEquals(PromoConstants.PromoType.GraphicsPromo, PromoConstants.PromoType.fromString("graphics_promo"));
    }
}
