/*
 * Callbacks for a note-type list item being selected, toggled on or off, or long-pressed, each
 * with its list position.
 */
package com.dradario.bundle;

import com.dradario.guitar.result2.NoteType;

public interface ItemActionListener {
    public void onItemSelected(NoteType noteType, int position);

    public void onItemToggled(NoteType noteType, boolean enabled, int position);

    public void onItemLongPressed(NoteType noteType, int position);
}
