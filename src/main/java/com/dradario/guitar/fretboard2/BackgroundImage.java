/*
 * An Image that keeps its drawable's minimum size equal to the actor's size and consumes
 * touch-down events, so it can serve as an opaque backdrop behind other actors.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

final class BackgroundImage extends Image {
    BackgroundImage(Drawable drawable) {
        super(drawable);
        // Swallows touches so they do not reach actors behind the background.
        this.addListener(new InputListener() {
            @Override
            public final boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true marks the touch as handled, so the event stops here and this
                // listener also receives the matching drag and release.
                return true;
            }
        });
    }

    @Override
    protected final void sizeChanged() {
        // Copying the actor's size into the drawable's minimum size makes later minimum-size
        // queries on the drawable report the current size.
        this.getDrawable().setMinWidth(this.getWidth());
        this.getDrawable().setMinHeight(this.getHeight());
    }
}
