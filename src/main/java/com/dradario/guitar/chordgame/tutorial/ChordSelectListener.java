/*
 * Bridges a carousel card selection to the dialog's player listener, passing the selected card
 * index straight on as the page to seek to.
 */
package com.dradario.guitar.chordgame.tutorial;

public final class ChordSelectListener implements CardSelectionListener {
    ChordSelectListener(TutorialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onSelected(int index) {
        TutorialDialog.getListener(this.dialog).onSeek(index);
    }

    final TutorialDialog dialog;
}
