/*
 * Receives each promo event, and a day event with its day number.
 */
package com.dradario.custoppromos;

public interface PromoOnEventListener {
    void onEvent(PromoEvent event);

    void onDayEvent(int day);
}
