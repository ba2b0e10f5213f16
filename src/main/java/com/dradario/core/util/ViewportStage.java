/*
 * Stage that keeps its viewport typed as T, so getViewport returns a concrete viewport, such as a
 * RatioFitViewport, without a cast.
 */
package com.dradario.core.util;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.Viewport;

public class ViewportStage<T extends Viewport> extends Stage
{
    /**
     * The same object passed to the parent, kept here only for its concrete type.
     */
    private T viewport;

    public ViewportStage(T vp)
    {
        super(vp);
        this.viewport = vp;
    }

    @Override
    public T getViewport()
    {
        return this.viewport;
    }
}
