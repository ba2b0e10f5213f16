/*
 * A holder with no members; the byte constructor argument is ignored.
 */
package com.dradario.moreapps.view.card;

public final class CarouselCompanion {
    private CarouselCompanion() {
    }

    public CarouselCompanion(byte marker) {
        this();
    }
}
