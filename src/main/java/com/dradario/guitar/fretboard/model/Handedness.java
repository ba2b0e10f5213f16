/*
 * Two handedness values with display labels, parsed from stored names and flipped to the other
 * side.
 */
package com.dradario.guitar.fretboard.model;

import com.dradario.core.util.StringUtils;

public enum Handedness {
	LEFT_HANDED("Left"),
	RIGHT_HANDED("Right");

	/**
	 * valueOf matches constant names such as LEFT_HANDED, not labels, so "Left", an empty name or
	 * any unknown name yields RIGHT_HANDED.
	 */
	public static Handedness parse(String name) {
		Handedness chord;

		if (StringUtils.isEmpty(name)) {
			chord = RIGHT_HANDED;
		} else {
			try {
				chord = valueOf(name);
			} catch (IllegalArgumentException e) {
				chord = RIGHT_HANDED;
			}
		}

		return chord;
	}

	public static Handedness opposite(Handedness handedness) {
		return (handedness == LEFT_HANDED ? RIGHT_HANDED : LEFT_HANDED);
	}

	private final String label;

	Handedness(String label) {
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}

}
