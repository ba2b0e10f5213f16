/*
 * Wraps an optional Runnable so that a null callback is simply skipped when run.
 */
package com.dradario.guitar.ui.dialog;

final class HideCallback implements Runnable {

	final Runnable callback;

	@Override
	public final void run() {
		 if (this.callback != null) {
		     this.callback.run();
		 }
	}

	HideCallback(Runnable r) {
		this.callback = r;
	}

}
