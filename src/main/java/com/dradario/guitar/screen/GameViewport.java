/*
 * Landscape viewport that can push its spare width to one side: the alignment flags decide where
 * the camera sits in apply() and how the extra space splits into left and right margins.
 */
package com.dradario.guitar.screen;

import com.badlogic.gdx.utils.Align;
import com.dradario.core.util.LandscapeViewport;

public final class GameViewport extends LandscapeViewport {
    private int alignment;

    /** Applies the viewport; when the camera is not centered, it is shifted to the aligned side. */
    @Override
    public final void apply (boolean centerCamera) {
        super.apply(centerCamera);

        if (!centerCamera) {
            if ((alignment & Align.left) != 0) {
                getCamera().position.x = getWorldWidth() * 0.5f;
            } else
            if ((alignment & Align.right) != 0) {
                // The camera moves right by the full extra space, so all of it ends up on the
                // left.
                getCamera().position.x = getWorldWidth() * 0.5f + getExtraSpace();
            }
        }
    }

    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public final int getLeftMargin() {
        // With extra space 100: left alignment gives 0, right gives 100, and neither gives 50; the
        // left flag is tested first.
        return (alignment & Align.left) != 0 ? 0 : (alignment & Align.right) != 0 ?
                getExtraSpace() : getExtraSpace() / 2;
    }

    public final int getRightMargin() {
        // Mirrors the left margin; with odd extra space and no side flag, integer division leaves
        // one unit in neither margin, for example 101 gives 50 and 50.
        return (alignment & Align.left) != 0 ? getExtraSpace() : (alignment & Align.right) != 0 ?
                0 : getExtraSpace() / 2;
    }
}
