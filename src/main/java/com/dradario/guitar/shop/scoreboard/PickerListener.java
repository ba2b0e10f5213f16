/*
 * A callback that receives the label string a StringPicker row stands for when a selection is made
 * with notification on.
 */
package com.dradario.guitar.shop.scoreboard;

public interface PickerListener {
    void onSelected(String label);
}
