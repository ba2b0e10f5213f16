/*
 * A pool of LineActor that shares one style and three models across every line it creates. Each
 * new line receives the pool's current listener and the pool itself, which its touch listener
 * later frees it into.
 */
package com.dradario.guitar.result2;

import com.dradario.bundle.ItemActionListener;
import com.dradario.core.model.ActorModel;
import com.dradario.core.model.ImageModel;
import com.dradario.guitar.screen2.ArrayPool;

public final class LinePool extends ArrayPool<LineActor> {

    private final ButtonDrawables style;
    private final ActorModel mainLineModel;
    private final ImageModel lineImageModel;
    private final ImageModel lineShadowImageModel;

    private ItemActionListener listener;

    @Override
    public final LineActor newObject() {
        // This pool is passed as the Pool argument, so a touched line returns here after its fade.
        return new LineActor(style, mainLineModel, lineImageModel, lineShadowImageModel, listener, this);
    }

    public LinePool(final ButtonDrawables style,
                    final ActorModel mainLineModel,
                    final ImageModel lineImageModel,
                    final ImageModel lineShadowImageModel) {
        this.style = style;
        this.mainLineModel = mainLineModel;
        this.lineImageModel = lineImageModel;
        this.lineShadowImageModel = lineShadowImageModel;
    }

    /**
     * Stores the listener for lines created later and also sets it on each line returned by
     * getObjects, so existing and new lines report to the same listener.
     */
    public final void setListener(final ItemActionListener l) {
        listener = l;
        for (final LineActor line : getObjects()) {
            line.setListener(l);
        }
    }

}
