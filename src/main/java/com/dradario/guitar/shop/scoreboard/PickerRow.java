/*
 * Holds the two labels of one picker row; sharpMark stays null when the row's label has no #.
 */
package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.scenes.scene2d.ui.Label;

final class PickerRow {
    Label letter, sharpMark;
}
