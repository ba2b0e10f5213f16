/*
 * Static getters that forward to SongListItem's text constants. Each one ignores its LabelTexts
 * argument; callers pass the shared SongListItem.labels instance.
 */
package com.dradario.guitar.result2;

final class LabelTexts {
    public static final String getBundleText(LabelTexts texts) {
        return SongListItem.getBundleText();
    }

    public static final String getNewText(LabelTexts texts) {
        return SongListItem.getNewText();
    }

    public static final String getFreeUnlockText(LabelTexts texts) {
        return SongListItem.getFreeUnlockText();
    }

    public static final String getPlayText(LabelTexts texts) {
        return SongListItem.getPlayText();
    }

    public static final String getLockText(LabelTexts texts) {
        return SongListItem.getLockText();
    }

    public static final String getHighscoreText(LabelTexts texts) {
        return SongListItem.getHighscoreText();
    }

    private LabelTexts() {
    }

    /**
     * The byte argument is unused, and this public constructor only delegates to the private one.
     * SongListItem creates its labels instance through it.
     */
    public LabelTexts(byte marker) {
        this();
    }
}
