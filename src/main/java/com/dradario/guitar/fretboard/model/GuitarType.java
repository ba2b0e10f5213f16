/*
 * Each guitar carries fixed data (asset key, title, string and texture counts, price, packed
 * RGBA8888 colour) and three mutable fields: lock and bundle flags and a carousel slot. An enum
 * constant is a single instance, so a setter call changes what every holder of that guitar sees
 * for the rest of the process. A null price marks a free guitar. The folder, resource and
 * analytics lookups return the lowercase key as is; the sounds folder adds a slash.
 */
package com.dradario.guitar.fretboard.model;

import com.badlogic.gdx.graphics.Color;
import com.dradario.core.features.nativeads.PositionedItem;

/**
 * The guitars of the choose-guitar carousel. CASE is the "coming soon" card, no playable guitar.
 * The name keys the asset folders, sounds and analytics; position is the carousel slot.
 */
public enum GuitarType implements PositionedItem {
    /**
     * Only this constant has a null price, so it is the only one for which isFree returns true.
     */
    ACOUSTIC("acoustic", "Acoustic", 6, 6, null, new Color(0xf5a623ff)),
    ELECTRIC("electric", "Electric", 6, 6, "$0.99", new Color(0x4a90e2ff)),
    DISTORTION("distortion", "Distortion", 6, 6, "$1.99", new Color(0xd0021bff)),
    // six courses of two strings: one texture for each string of a course
    TWELVE_STR("twelve_string", "12-String", 6, 12, "$0.99", new Color(0x7ed321ff)),
    /**
     * Its price "Soon" is not null, so isFree returns false here too.
     */
    CASE("case", "Coming Soon", 6, 6, "Soon", new Color(0x9b9b9bff));

    public static final GuitarTypeParser PARSER = new GuitarTypeParser((byte) 0);

    private final String name;
    private final String title;
    private final int stringCount;
    private final int textureCount;
    private final String price;
    private final Color color;
    /**
     * These start false and change only through the setters; nothing in this class persists them.
     */
    private boolean locked;
    private boolean bundleOnly;
    private int position;

    GuitarType(String name, String title, int stringCount, int textureCount, String price, Color color) {
        this.name = name;
        this.title = title;
        this.stringCount = stringCount;
        this.textureCount = textureCount;
        this.price = price;
        this.color = color;
        // The slot starts at declaration order, from ACOUSTIC 0 to CASE 4, until setPosition moves
        // it.
        this.position = ordinal();
    }

    /**
     * Enum.name() gives the identifier "ACOUSTIC", not the lowercase key "acoustic" that getName
     * returns.
     */
    public static String getDefaultName() {
        return ACOUSTIC.name();
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final int getPosition() {
        return position;
    }

    @Override
    public final void setPosition(int position) {
        this.position = position;
    }

    public final int getStringCount() {
        return stringCount;
    }

    /**
     * String textures: one per string, or two per string for the twelve-string guitar.
     */
    public final int getTextureCount() {
        return textureCount;
    }

    /**
     * Same value as getTextureCount: 12 for TWELVE_STR, 6 for every other guitar.
     */
    public final int getSlotCount() {
        return textureCount;
    }

    public final String getFolderName() {
        return name;
    }

    public final String getSoundsFolder() {
        return name + "/";
    }

    public final String getResPrefix() {
        return name;
    }

    public final String getAnalyticsName() {
        return name;
    }

    public final boolean isFree() {
        return price == null;
    }

    public final String getPrice() {
        return price;
    }

    public final Color getColor() {
        return color;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final boolean isBundleOnly() {
        return bundleOnly;
    }

    public final void setBundleOnly(boolean bundleOnly) {
        this.bundleOnly = bundleOnly;
    }
}
