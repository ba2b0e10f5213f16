/*
 * A pool of CircleActor built from one shared style and two image models. Each new circle receives
 * the pool's current listener and a reference back to this pool, which it later frees itself into.
 */
package com.dradario.guitar.result2;

import com.dradario.bundle.ItemActionListener;
import com.dradario.core.model.ImageModel;
import com.dradario.guitar.screen2.ArrayPool;

public final class CirclePool extends ArrayPool<CircleActor> {

    private final ButtonDrawables style;
    private final ImageModel circleModel;
    private final ImageModel circleGlowModel;

    private ItemActionListener listener;

    @Override
    public final CircleActor newObject() {
        return new CircleActor(style, circleModel, circleGlowModel, listener, this);
    }

    public CirclePool(final ButtonDrawables style,
                      final ImageModel circleModel,
                      final ImageModel circleGlowModel) {
        this.style           = style;
        this.circleModel     = circleModel;
        this.circleGlowModel = circleGlowModel;
    }

    /**
     * Stores the listener for circles created later and also pushes it to each circle returned by
     * getObjects, so existing and future circles report to the same listener.
     */
    public final void setListener(final ItemActionListener l) {
        listener = l;
        for (final CircleActor circle : getObjects()) {
            circle.setListener(l);
        }
    }

}
