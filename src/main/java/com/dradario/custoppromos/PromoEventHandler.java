/*
 * Decides whether one configured rule fires for an incoming event, given the event's name and a
 * counter. A handler reacts only to its own event name. It then compares counter.get() with
 * mImpressionIndex using its PromoComparator, and mImpressionStartIndex can offset that count or
 * block counts below it.
 */
package com.dradario.custoppromos;

import com.dradario.custoppromos.PromoConstants.PromoComparator;

public class PromoEventHandler {

    public String getEventName() {
        return mEventName;
    }

    public final String               mEventName;
    public final PromoComparator      mEventComparator;
    public final int                  mImpressionIndex;
    public final int                  mImpressionStartIndex;

    public PromoEventHandler(String event, int startIndex, int index, PromoComparator comparator) {
        mEventComparator = comparator;
        mEventName = event;
        mImpressionStartIndex = startIndex;
        mImpressionIndex = index;
    }

    /**
     * A null eventName throws IllegalArgumentException, and a handler built with a null event name
     * throws IllegalStateException; a different event name yields false.
     */
    public boolean check(String eventName, Counter counter) {
        boolean result = false;

        if (eventName == null) {
            throw new IllegalArgumentException();
        } else {
            if (mEventName == null) {
                throw new IllegalStateException();
            }

            if (mEventName.equals(eventName)) {
                int index = counter.get();
                // a start index of -1 means the counter is compared without an offset
                if(mImpressionStartIndex == -1) {
                    result = mEventComparator.invoke(index, mImpressionIndex);
                } else {
                    if(mImpressionStartIndex <= index) {
                        // For Mod, counting restarts at the start index: with start 5 and index 3
                        // the rule fires at counts 5, 8 and 11 but not at 7, since Mod(2, 3) is
                        // false; counts below 5 never fire.
                        if(mEventComparator == PromoComparator.Mod) {
                            if(index == mImpressionStartIndex) {
                                result = true;
                            } else {
                                result = mEventComparator.invoke(index - mImpressionStartIndex, mImpressionIndex);
                            }

                        } else {
                            // Other comparators see the raw count, and the start index only blocks
                            // counts below it.
                            result = mEventComparator.invoke(index, mImpressionIndex);
                        }
                    }
                }
            } else {
                result = false;
            }
        }

        return result;
    }

    @Override
    public String toString() {
        return "PromoEventHandler{" +
                "mEventComparator=" + mEventComparator +
                ", mEvent=" + mEventName +
                ", mImpressionIndex=" + mImpressionIndex +
                '}';
    }
}
