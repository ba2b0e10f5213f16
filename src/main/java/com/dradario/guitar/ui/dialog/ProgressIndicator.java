/*
 * Shows loading progress as a ring image that fills a group rotated 180 degrees about its centre.
 */
package com.dradario.guitar.ui.dialog;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dradario.guitar.fretboard2.ProgressRing;

/**
 * Виджет для отображения состояния загрузки
 */

public final class ProgressIndicator extends Group {

    private final ProgressRing ring;

    public ProgressIndicator(ProgressRing image, Vector2 size) {
        this.ring = image;
        Image indicatorImage = new Image(ring);
        indicatorImage.setFillParent(true);
        addActor(indicatorImage);
        setRotation(180f);
        setSize(size.x, size.y);
        setOrigin(size.x * 0.5f, size.y * 0.5f);
    }

    public final void setProgress(float progress) {
        // Progress is clamped to 0.01..100 percent and inverted into degrees: 50 gives 180, 100
        // gives 0, and 0 gives about 359.96.
        ring.setAngle(360.f - MathUtils.clamp(progress, 0.01f, 100.0f) * 360.0f / 100.0f);
    }
}
