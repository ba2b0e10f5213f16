/*
 * Lists the screens, each with a readable title and the asset name that BaseScreen builds the
 * layout path from; SPLASH and PRELOADER share one layout.
 */
package com.dradario.guitar.screen2;

public enum ScreenType {
    MAIN_MENU("Main menu", "main_screen"),
    SPLASH("Splash", "preloader"),
    PRELOADER("Preloader", "preloader"),
    SOLO_MODE("Solo Mode", "mode_solo"),
    CHORDS_MODE("Chords Mode", "mode_chords"),
    CHORDS_LIB("Chord Library", "chords_lib"),
    CHORDS_FIND("Chord Finder", "chords_find"),
    CHOOSE_GUITAR("Choose Guitar", "choose_guitar"),
    MORE_APPS("More Apps", ""),
    /**
     * MORE_APPS and EXIT have empty asset names. SETTINGS is an alias, not a constant, so
     * valueOf("SETTINGS") throws IllegalArgumentException.
     */
    EXIT("", "");

    /**
     * The settings are on the main menu.
     */
    public static final ScreenType SETTINGS = MAIN_MENU;

    private final String title;
    private final String assetName;

    ScreenType(String title, String assetName) {
        this.title = title;
        this.assetName = assetName;
    }

    public final String getReadableName() {
        return title;
    }

    public final String getAssetName() {
        return assetName;
    }

}
