/*
 * Turns a stored name into a GuitarType, falling back to ACOUSTIC when the name is empty or
 * matches no constant.
 */
package com.dradario.guitar.fretboard.model;

import com.dradario.core.util.StringUtils;

public final class GuitarTypeParser {

    private GuitarTypeParser() {
    }

    public GuitarTypeParser(byte marker) {
        this();
    }

    /**
     * Ignores its argument and returns GuitarType's default name.
     */
    public static final String getDefault(GuitarTypeParser receiver$0) {
        return GuitarType.getDefaultName();
    }

    public final GuitarType parse(String name) {
        if (StringUtils.isEmpty(name)) {
            return GuitarType.ACOUSTIC;
        }
        try {
            return GuitarType.valueOf(name);
        } catch (IllegalArgumentException e) {
            return GuitarType.ACOUSTIC;
        }
    }
}
