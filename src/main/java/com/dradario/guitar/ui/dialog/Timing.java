/*
 * Supplies the dialog slide duration by returning ListDialog's static animation duration.
 */
package com.dradario.guitar.ui.dialog;

final class Timing {
	private Timing() { }

    public Timing(byte marker) {
        this();
    }

    public static final float getDuration(Timing instance) {
    	return ListDialog.getAnimationDuration();
    }
}
