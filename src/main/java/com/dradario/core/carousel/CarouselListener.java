/*
 * Callback that receives each carousel event together with the item it concerns.
 */
package com.dradario.core.carousel;

public interface CarouselListener {
    void onEvent(CarouselEvent event, CarouselItem item);
}
