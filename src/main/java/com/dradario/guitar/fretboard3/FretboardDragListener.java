package com.dradario.guitar.fretboard3;

import com.dradario.guitar.fretboard2.FretDragListener;

final class FretboardDragListener extends FretDragListener {

    /* ############################################### Fields ####################################### */
    final FretboardView owner;

    /* ############################################## Constructor ################################### */
    FretboardDragListener(final FretboardView owner, final FretboardView view) {
        super(view);
        this.owner = owner;
    }

    @Override
    public final void cancel() {
        // a touch that did not turn into a drag counts as a tap
        if (!isDragging()) {
            // Uses the touch-down point. Only nutImage counts as the nut, so for any other target
            // a fret is computed from x.
            owner.handleTap(getOwner(), getTouchDownX(), getTouchDownY());
        }
        super.cancel();
    }

}
