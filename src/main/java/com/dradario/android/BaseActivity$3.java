/*
 * Handles the update dialog's buttons. Only the positive button acts, opening the market URL with
 * the suffix appended.
 */
package com.dradario.android;

import android.content.DialogInterface;

final class BaseActivity$3 implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	BaseActivity$3(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// -1 is the positive button
		if (-1 == which) {
			this.activity.openUrl(this.activity.getGame().getMarketUrl() + BaseActivity.getUrlSuffix());
		}

	}
}
