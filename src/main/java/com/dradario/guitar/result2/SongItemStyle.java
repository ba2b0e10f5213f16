/*
 * Extends ListDialogStyle with public, mutable icon, second background and fill drawables, plus a
 * label string.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.guitar.ui.dialog.ListDialogStyle;

public final class SongItemStyle extends ListDialogStyle {
    public Drawable icon;
    public Drawable background2;
    public Drawable fill;
    public String labelText;
}
