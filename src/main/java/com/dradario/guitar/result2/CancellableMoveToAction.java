/*
 * A MoveToAction with a cancel flag: while the flag is set, act returns false, so the action stays
 * on the actor as unfinished but moves nothing.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;

final class CancellableMoveToAction extends MoveToAction {
    public CancellableMoveToAction() {
    }

    private boolean cancelled;
    public final void setCancelled(boolean value) {
        cancelled = value;
    }

    @Override
    public final boolean act(float delta) {
        return !cancelled?super.act(delta):false;
    }

    @Override
    public final void reset() {
        super.reset();
        // Clearing the flag means an action that is reset and reused starts out able to move.
        cancelled = false;
    }
}
