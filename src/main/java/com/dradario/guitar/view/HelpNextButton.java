/*
 * An image button that switches between a next icon and a done icon, with an int state of 0 for
 * next and 1 for done. init sets the background selector, loads both icons tinted white, and shows
 * next without animation. On Lollipop and later the loaded resources are the transition drawables,
 * and refreshIcon plays the one leading into the current state. On older versions the static icons
 * are wrapped with DrawableCompat so they can be tinted.
 */
package com.dradario.guitar.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.dradario.resources.platform.BuildVersion;
import com.dradario.realguitar.R;

public class HelpNextButton extends ImageButton {
	/**
	 * Set to 0 by showNext and to 1 by showDone, and read back through getState.
	 */
	private int state;
	private Drawable nextDrawable;
	private Drawable doneDrawable;
	private int color;

	public HelpNextButton(Context context) {
		super(context);
		init(context);
	}

	public HelpNextButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public HelpNextButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@SuppressLint("NewApi")
	public HelpNextButton(Context context, AttributeSet attrs, int defStyle1, int defStyle2) {
		super(context, attrs, defStyle1, defStyle2);
		init(context);
	}

	@SuppressLint("NewApi")
	private void init(Context context) {
		setBackgroundResource(R.drawable.help_next_button_selector);
		// On Lollipop and later nextDrawable holds the next-to-done transition, so refreshIcon
		// shows it when entering state 1. Older versions get the static next icon.
		nextDrawable = ContextCompat.getDrawable(context, BuildVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP) ?
				R.drawable.help_next_to_done : R.drawable.help_next);
		doneDrawable = ContextCompat.getDrawable(context, BuildVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP) ?
				R.drawable.help_done_to_next : R.drawable.help_done);
		color = ContextCompat.getColor(context, R.color.white);

		if (BuildVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
			nextDrawable.setTint(color);
			doneDrawable.setTint(color);
		} else {
			// Before Lollipop the drawables are wrapped so DrawableCompat can tint them, and the
			// wrapped versions replace the fields.
			nextDrawable = DrawableCompat.wrap(nextDrawable);
			doneDrawable = DrawableCompat.wrap(doneDrawable);
			DrawableCompat.setTint(nextDrawable, color);
			DrawableCompat.setTint(doneDrawable, color);
		}

		// Starts in the next state with no animation, so the next drawable is set directly.
		showNext(false);
	}

	/**
	 * Stores the color and tints both icons in the same way init does.
	 */
	public void setColor(int color) {
		this.color = color;
		if (BuildVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
			nextDrawable.setTint(this.color);
			doneDrawable.setTint(this.color);
		} else {
			nextDrawable = DrawableCompat.wrap(nextDrawable);
			doneDrawable = DrawableCompat.wrap(doneDrawable);
			DrawableCompat.setTint(nextDrawable, this.color);
			DrawableCompat.setTint(doneDrawable, this.color);
		}
	}

	private void refreshIcon() {
		if (BuildVersion.isSdkAtLeast(Build.VERSION_CODES.LOLLIPOP)) {
			// On Lollipop the drawables are animated transitions, so the one leading into the current state is shown
			setImageDrawable(state == 0 ? doneDrawable : nextDrawable);
			Drawable drawable = getDrawable();
			// Only an Animatable drawable is started. A running animation is stopped first, so
			// start plays it again from the beginning.
			if (drawable instanceof Animatable) {
				Animatable animatable = (Animatable) drawable;
				if (animatable.isRunning()) {
					animatable.stop();
				}
				animatable.start();
			}
		} else {
			// Before Lollipop the static icon that matches the state is shown directly.
			setImageDrawable(state == 0 ? nextDrawable : doneDrawable);
		}
	}

	public final int getState() {
		return state;
	}

	/**
	 * With anim false the next drawable is set without going through refreshIcon. showDone always
	 * goes through refreshIcon.
	 */
	public final void showNext(boolean anim) {
		state = 0;
		if (anim) {
			refreshIcon();
		} else {
			setImageDrawable(nextDrawable);
		}
	}

	public final void showDone(boolean anim) {
		state = 1;
		refreshIcon();
	}
}
