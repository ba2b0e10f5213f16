/*
 * Screens from which the bundle offer can be opened; each key is sent as the impression event's
 * from parameter.
 */
package com.dradario.bundle;

public enum PurchaseSource {
    CHOOSE_GUITAR("choice_guitar"),
    DIALOG_LOCKED_SONG("picker_locked_song_cell"),
    DIALOG_UNLOCK_ALL("picker_unlock_all"),
    MAIN_SCREEN("setting");
    
    private final String key;

    private PurchaseSource(String paramName) {
        this.key = paramName;
    }

    public final String getKey() {
        return this.key;
    }
}
