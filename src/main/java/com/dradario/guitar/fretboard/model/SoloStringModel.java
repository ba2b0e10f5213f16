/*
 * Plain mutable record of one solo string: the notes it can play, its screen size and position,
 * and its index.
 */
package com.dradario.guitar.fretboard.model;

import com.badlogic.gdx.math.Vector2;
import com.dradario.guitar.chords.NoteGuitar;

public final class SoloStringModel {

	public NoteGuitar notes;
	public Vector2 size;
	public Vector2 position;
	public int index;

	@Override
	public final String toString() {
		return "SoloStringModel{" + "notes=" + notes + ", size=" + size + ", position=" + position + ", index=" + index + "}";
	}

}
