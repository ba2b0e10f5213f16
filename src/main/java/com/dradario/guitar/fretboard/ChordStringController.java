/*
 * Pairs one chord string's data with its on-screen feedback actor: animate plays the string's note
 * on an optional sound target and starts the actor's entry animation, and reset stops the actor
 * and silences and pauses that same note.
 */
package com.dradario.guitar.fretboard;

import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.feedback.FeedbackGroup;
import com.dradario.guitar.fretboard.model.ChordStringModel;

public final class ChordStringController {

	private ChordStringModel model;
	private FeedbackGroup actor;

	public ChordStringController(ChordStringModel model, FeedbackGroup actor) {
		this.model = model;
		this.actor = actor;
	}

	public final void animate(SoundTarget target) {
		if (target != null) {
			target.playSound(model.note);
		}
		actor.animateIn();
	}

	public final void reset(SoundTarget target) {
		actor.clearActions();

		if (target != null) {
			target.setSoundVolume(model.note, 0f);
			target.pauseSound(model.note);
		}
	}

	public final ChordStringModel getModel() {
		return model;
	}

	public final FeedbackGroup getActor() {
		return actor;
	}

}
