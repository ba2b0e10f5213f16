/*
 * Handles the rating dialog's buttons. The positive button logs a yes event, opens the store page
 * and queues saving the rated flag. Any other button logs a no event.
 */
package com.dradario.android;

import android.content.DialogInterface;

import com.dradario.analytics.AnalystBuilder;

final class BaseActivity$2 implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	BaseActivity$2(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// -1 is the positive button
		if (-1 == which) {
			AnalystBuilder.getInstance().logEvent("Rate_yes");
			this.activity.openUrl(this.activity.getGame().getMarketUrl() + this.activity.getPackageName());
			// Passes true, so the queued task marks the game as rated and saves the preferences.
			this.activity.postRunnable(new BaseActivity$4(this.activity, true));
		} else {
			AnalystBuilder.getInstance().logEvent("Rate_no");
		}
	}
}
