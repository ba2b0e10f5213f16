/*
 * Holds a list item's background, spacing and placeholder drawable.
 */
package com.dradario.guitar.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class ItemStyle {
    public Drawable background;
    public float spacing;
    public Drawable placeholder;
}
