/*
 * A base activity for game type T that holds the game and the shared dialog listeners, which call
 * back into openUrl and getGame.
 */
package com.dradario.android;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.dradario.android.util.UrlOpener;
import com.dradario.core.BaseGame;

public abstract class BaseActivity<T extends BaseGame> extends AndroidApplication {
	protected final DialogInterface.OnClickListener dismissListener = new BaseActivity$1(this);
	protected final DialogInterface.OnClickListener rateListener = new BaseActivity$2(this);
	protected final DialogInterface.OnClickListener updateListener = new BaseActivity$3(this);
	/**
	 * The listeners read this through getGame, so it must be assigned before any dialog button is
	 * pressed.
	 */
	protected T game;

	protected final void openUrl(String url) {
		// Null or empty URLs are skipped without notice.
		if (!TextUtils.isEmpty(url)) {
			UrlOpener.open(this, url);
		}
	}

	public final T getGame() {
		return game;
	}

	protected static String getUrlSuffix() {
		// The suffix is empty, so the update listener opens the bare market URL.
		return "";
	}
}
