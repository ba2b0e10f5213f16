/*
 * Plain mutable record of one chord string: its note key and sound file, screen position and size,
 * a play flag and the string number.
 */
package com.dradario.guitar.fretboard.model;

import com.badlogic.gdx.math.Vector2;

public final class ChordStringModel {

	public String note;
	public String noteFile;
	public Vector2 position;
	public Vector2 size;
	public boolean play;
	public int string;

	@Override
	public final String toString() {
		return "ChordStringModel{" + "note=" + note + ", noteFile=" + noteFile + ", position=" + position + ", size=" + size + ", play=" + play + ", string=" + string + "}";
	}

}
