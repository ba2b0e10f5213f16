/*
 * Holds a solo string's model, fixed at construction, together with a sound target that can be
 * replaced at any time through setTarget.
 */
package com.dradario.guitar.fretboard;

import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.fretboard.model.SoloStringModel;

public final class SoloStringHolder {

	private final SoloStringModel model;
	private SoundTarget target;

	public SoloStringHolder(SoloStringModel model) {
		this.model = model;
	}

	public final SoloStringModel getModel() {
		return model;
	}

	public final void setTarget(SoundTarget target) {
		this.target = target;
	}

}
