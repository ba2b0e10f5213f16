/*
 * Draws a star in one of three states by layering drawables: the disabled image goes underneath
 * and, for ENABLED or HALF, the matching image is drawn over it at the same bounds. The setters
 * only record the state and drawing reads it, so a change shows on the next draw. Padding and
 * minimum size are copied from the disabled drawable once, at construction.
 */
package com.dradario.guitar.ui.dialog;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TransformDrawable;

final class StateDrawable extends TextureRegionDrawable {
    private final Drawable disabledDrawable;
    private final Drawable enabledDrawable;

    private final Drawable halfDrawable;
    /**
     * Starts as DISABLED; only the constructor and the three setters write it.
     */
    private StarState state;

    public final void setDisabled() {
        this.state = StarState.DISABLED;
    }

    public final void setHalf() {
        this.state = StarState.HALF;
    }

    public final void setEnabled() {
        this.state = StarState.ENABLED;
    }

    /**
     * The second argument is the half image and the third is the full one.
     */
    public StateDrawable(Drawable disabled, Drawable enabledHalf, Drawable enabledFull) {
        this.disabledDrawable = disabled;
        this.halfDrawable = enabledHalf;
        this.enabledDrawable = enabledFull;
        this.state = StarState.DISABLED;
        // Layout sees this drawable with the disabled image's padding and minimum size; the sizes
        // of the other two drawables are never read.
        setLeftWidth(this.disabledDrawable.getLeftWidth());
        setRightWidth(this.disabledDrawable.getRightWidth());
        setTopHeight(this.disabledDrawable.getTopHeight());
        setBottomHeight(this.disabledDrawable.getBottomHeight());
        setMinWidth(this.disabledDrawable.getMinWidth());
        setMinHeight(this.disabledDrawable.getMinHeight());
    }

    @Override
    public final void draw(Batch batch, float x, float y, float width, float height) {
        // Plain drawing calls draw on every needed layer, whatever its type.
        switch (this.state) {
            case DISABLED:
                this.disabledDrawable.draw(batch, x, y, width, height);
                return;
            case ENABLED:
                this.disabledDrawable.draw(batch, x, y, width, height);
                this.enabledDrawable.draw(batch, x, y, width, height);
                return;
            case HALF:
                this.disabledDrawable.draw(batch, x, y, width, height);
                this.halfDrawable.draw(batch, x, y, width, height);
                return;
            // StarState has only three values, so this branch is not reached.
            default:
                return;
        }
    }

    /**
     * Each layer is drawn only if it is a TransformDrawable. A layer that is not is skipped rather
     * than drawn without the transform, so a plain enabled image leaves only the disabled layer
     * showing.
     */
    @Override
    public final void draw(Batch batch, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY, float rotation) {
        switch (this.state) {
            case DISABLED:
                if (this.disabledDrawable instanceof TransformDrawable) {
                    ((TransformDrawable) this.disabledDrawable).draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
                    return;
                }
                return;
            case ENABLED:
                if (this.disabledDrawable instanceof TransformDrawable) {
                    ((TransformDrawable) this.disabledDrawable).draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
                }
                if (this.enabledDrawable instanceof TransformDrawable) {
                    ((TransformDrawable) this.enabledDrawable).draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
                    return;
                }
                return;
            case HALF:
                if (this.disabledDrawable instanceof TransformDrawable) {
                    ((TransformDrawable) this.disabledDrawable).draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
                }
                if (this.halfDrawable instanceof TransformDrawable) {
                    ((TransformDrawable) this.halfDrawable).draw(batch, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
