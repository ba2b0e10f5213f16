/*
 * A queued task that writes the given rated flag into the game's preferences and then saves them,
 * after the flag is set.
 */
package com.dradario.android;

import com.dradario.core.prefs.AppPreferences;

final class BaseActivity$4 implements Runnable {
	final BaseActivity activity;
	final boolean enabled;

	BaseActivity$4(BaseActivity activity, boolean enabled) {
		this.activity = activity;
		this.enabled = enabled;
	}

	@Override
	public final void run() {
		AppPreferences preferences = this.activity.getGame().getPreferences();
		preferences.setRated(this.enabled);
		preferences.save();
	}
}
