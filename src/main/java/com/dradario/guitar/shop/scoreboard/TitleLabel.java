/*
 * Shows the chord's name, or "name / altName" when the alternate name is not empty; for example
 * "Am" and "C6" give "Am / C6". Locale.ENGLISH fixes the formatting, and a null chord leaves the
 * text unchanged.
 */
package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.util.StringUtils;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ResultCallback;

import java.util.Locale;

/**
 * Shows full name of the chord (alt name here).
 */
public final class TitleLabel extends DistanceFieldLabel implements ResultCallback<Chord> {

	@Override
	public void deliver(Chord chord) {
		if (chord != null) {
			String name = chord.name;
			String altName = chord.altName;
			if (!StringUtils.isEmpty(altName)) {
				name = String.format(Locale.ENGLISH, "%s / %s", name, altName);
			}
			setText(name);
		}
	}

	public TitleLabel(LabelStyle style) {
		super("", style);
	}
}
