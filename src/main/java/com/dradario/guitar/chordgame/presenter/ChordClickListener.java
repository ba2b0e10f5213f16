/*
 * Turns a button click into a call to GameViewBuilder.onChordClicked, passing the clicked actor
 * along. Other classes get instances only through create, because the constructor is private.
 */
package com.dradario.guitar.chordgame.presenter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.dradario.guitar.fretboard2.ButtonClickHandler;

final class ChordClickListener implements ButtonClickHandler {

	private final GameViewBuilder builder;


	private ChordClickListener(final GameViewBuilder builder) {
		this.builder = builder;
	}

	public static ButtonClickHandler create(final GameViewBuilder builder) {
		return new ChordClickListener(builder);
	}

	@Override
	public void onClick(final Actor actor) {
		builder.onChordClicked(actor);
	}
}
