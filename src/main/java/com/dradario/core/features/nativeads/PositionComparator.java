/*
 * Orders objects by ascending NativeAdItem position; both arguments are cast, so only NativeAdItem
 * instances may be compared.
 */
package com.dradario.core.features.nativeads;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PositionComparator implements Comparator {

    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(Integer.valueOf(((NativeAdItem) a).getPosition()), Integer.valueOf(((NativeAdItem) b).getPosition()));
    }

}
