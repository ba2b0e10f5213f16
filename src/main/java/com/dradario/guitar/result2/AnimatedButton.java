/*
 * Button with a ProgressIndicator child whose value is pulled from an optional VolumeSource on
 * each draw, so no separate update call is needed; without a source the indicator keeps the last
 * value given to setProgress, starting at 0.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.dradario.guitar.audio.VolumeSource;
import com.dradario.guitar.ui.dialog.ProgressIndicator;

/**
 * Button with a progress indicator that reflects the value of its valueSource.
 * Requires a style extending {@link ProgressButtonStyle}.
 */
public final class AnimatedButton extends Button {

    private final ProgressButtonStyle buttonStyle;
    private final Vector2 buttonSize;
    private final ProgressIndicator progressBar;

    private VolumeSource valueSource;

    public AnimatedButton(ProgressButtonStyle buttonStyle, Vector2 buttonSize) {
        super(buttonStyle);

        this.buttonStyle = buttonStyle;
        this.buttonSize = buttonSize;
        this.progressBar = new ProgressIndicator(this.buttonStyle.getProgressRing(), this.buttonSize);
        // Progress starts at 0 until a source or caller sets it.
        setProgress(0f);

        addActor(progressBar);

    }

    public final void setValueSource(VolumeSource valueSource) {
        this.valueSource = valueSource;
    }

    @Override
    protected final void sizeChanged() {
        super.sizeChanged();
        // Passing the current size changes nothing, so libGDX does not call sizeChanged again.
        setSize(getWidth(), getHeight());
        // A centered origin makes scale and rotation act about the button's middle.
        setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        if (valueSource != null) {
            // Read before super.draw so the indicator drawn this frame shows the source's current
            // value.
            setProgress(valueSource.getProgress());
        }

        super.draw(batch, parentAlpha);
    }

    public final void setProgress(float progress) {
        progressBar.setProgress(progress);
    }
}
