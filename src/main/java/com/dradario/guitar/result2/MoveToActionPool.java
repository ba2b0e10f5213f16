/*
 * One shared pool of CancellableMoveToAction objects. The static initializer builds the single
 * instance, and the constructor publishes it in instance. obtainMoveTo returns a pooled action
 * with its target and duration already set.
 */
package com.dradario.guitar.result2;

import com.dradario.guitar.screen2.ArrayPool;

final class MoveToActionPool extends ArrayPool<CancellableMoveToAction> {
    private MoveToActionPool() {
        instance = this;
    }

    public final CancellableMoveToAction obtainMoveTo(float x, float y, float duration) {
        CancellableMoveToAction action = obtain();
        action.setPosition(x, y);
        action.setDuration(duration);
        return action;
    }

    @Override
    public final CancellableMoveToAction newObject() {
        return new CancellableMoveToAction();
    }

    public static MoveToActionPool instance = null;
    static {
        new MoveToActionPool();
    }
}
