package com.dradario.guitar.ui.dialog;

/**
 * Состояния отдельной звезды
 */

public enum StarState {
    /**
     * HALF and ENABLED select the overlay drawn over the disabled image.
     */
    DISABLED,
    ENABLED,
    HALF
}
