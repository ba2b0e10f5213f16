/*
 * Turns a touch that ends without a drag into a click for the scoreboard's external ClickListener.
 * touchDown saves the event and coordinates, and cancel forwards them to the listener. This
 * happens only when no drag took place and a listener is set.
 */
package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.dradario.guitar.fretboard2.FretDragListener;

final class ScoreboardListener extends FretDragListener {
	final Scoreboard owner;
	private InputEvent lastEvent;
	private float lastX;
	private float lastY;

	ScoreboardListener(Scoreboard owner) {
		super(owner);
		this.owner = owner;
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		lastEvent = event;
		lastX = x;
		lastY = y;
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void cancel() {
		ClickListener listener = owner.getClickListener();
		if (!isDragging() && listener != null) {
			listener.clicked(lastEvent, lastX, lastY);
		}
		// The click is forwarded before super.cancel, while isDragging still reports this gesture.
		super.cancel();
	}
}
