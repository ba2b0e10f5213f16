/*
 * A fixed-size, untouchable badge: a background image with an optional centred label. The caller
 * stores a number or text and then calls the matching refresh method to show it. Every visibility
 * or position change fires a pooled ChangeEvent so that listeners up the tree can react.
 */
package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pools;
import com.dradario.core.effects.label.DistanceFieldLabel;

public final class Badge extends Group {

	/** Element position. */
	private int position;

	/** Number to display in the badge. */
	private int number;

	/** Text to display in the badge. */
	private String text;

	/** Fret value the badge is placed at. */
	private int fret;

	/** Type of badge. No label is created for NoteState.NONE. */
	private final int type;

	/** Text label. */
	private DistanceFieldLabel label;

	/**
	 * The group takes the background's preferred size, so the label is centred on the background.
	 * Badges of type NONE get no label, and both refresh methods then do nothing.
	 */
	public Badge(BadgeStyle style) {
		Image bg = new Image(style.background);
		addActor(bg);
		setSize(bg.getPrefWidth(), bg.getPrefHeight());
		setTouchable(Touchable.disabled);

		this.type = style.type;
		if (this.type != NoteState.NONE) {
			label = new DistanceFieldLabel("", style);
			label.setShader(style.textStyle);
			label.setAlignment(Align.center);
			label.setPosition(getWidth() * 0.5f, getHeight() * 0.5f);
			addActor(label);
		}
	}

	public void refreshText() {
		if (label != null) {
			label.setText(text);
		}
	}

	public void refreshNumber() {
		if (label != null) {
			String number = "";
			// A number of -1 shows as an empty label. Any other number is shown as its decimal
			// text, for example 3 shows as "3".
			if (this.number != -1) {
				number += this.number;
			}
			label.setText(number);
		}
	}

	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);

		notifyChanged();
	}

	@Override
	protected void positionChanged() {
		super.positionChanged();

		notifyChanged();
	}

	/**
	 * The event comes from the shared pool and goes back to it right after firing, so listeners
	 * must not keep a reference to it.
	 */
	private void notifyChanged() {
		ChangeListener.ChangeEvent changeEvent = Pools.obtain(ChangeListener.ChangeEvent.class);
		fire(changeEvent);
		Pools.free(changeEvent);
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public int getFret() {
		return fret;
	}

	public void setFret(int fret) {
		this.fret = fret;
	}

	/**
	 * This overload only records the index. It does not move the actor; the float setPosition does
	 * that and fires the change event.
	 */
	public void setPosition(int position) {
		this.position = position;
	}

	public int getType() {
		return type;
	}
}
