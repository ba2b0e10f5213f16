/*
 * An abstract banner of a background image behind a centred distance-field label, which widens or
 * narrows to fit new text while keeping a chosen edge or its centre in place. Subclasses implement
 * deliver and switch the background with showUp and showDown.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.core.util.StringUtils;
import com.dradario.guitar.chords.ResultCallback;

public abstract class LabeledBanner<T> extends Group implements ResultCallback<T> {
    private final BannerStyle style;
    private final Image image;
    private final DistanceFieldLabel label;


    /**
     * setText reads only the Align.left and Align.right bits, to decide which edge stays fixed.
     */
    private int alignment = Align.center;

    @Override
    protected void sizeChanged() {
        super.sizeChanged();
    }

    public LabeledBanner(BannerStyle style) {
        this.style = style;
        this.image = new Image(this.style.upDrawable);
        DistanceFieldLabel newLabel = new DistanceFieldLabel("", new DistanceFieldLabelStyle(this.style.font, this.style.color));
        newLabel.setAlignment(Align.center);
        newLabel.setShader(this.style.textStyle);
        this.label = newLabel;
        this.addActor(this.image);
        this.addActor(this.label);
        this.setHeight(this.style.height);
    }

    public final void setText(CharSequence text) {
        // Text that StringUtils.isEmpty reports as empty leaves the label and the size unchanged.
        if (!StringUtils.isEmpty(text)) {
            this.label.setText(text);
            Drawable drawable = this.image.getDrawable();
            float prefWidth = this.label.getPrefWidth();
            float minHeight = drawable.getMinHeight();
            float posX = this.getX();
            // For a nine-patch background, its left and right borders are added so that the text
            // fits between them.
            if (this.style.upDrawable instanceof NinePatchDrawable) {
                NinePatch patch = ((NinePatchDrawable) this.style.upDrawable).getPatch();
                float leftWidth = patch.getLeftWidth();
                prefWidth = patch.getRightWidth() + leftWidth + prefWidth;
            }

            // Left alignment keeps x, right alignment keeps the right edge, and otherwise the
            // centre stays fixed; x 100, width 80 and a new width of 120 give x 60 for right and
            // 80 for centre.
            if ((this.alignment & Align.left) == 0) {
                if ((this.alignment & Align.right) != 0) {
                    this.setX(posX - (prefWidth - this.getWidth()));
                } else {
                    this.setX(posX - (prefWidth - this.getWidth()) / 2.0F);
                }
            }

            this.setWidth(prefWidth);
            // The drawable's minimum width is widened too, so later minimum-size queries match the
            // banner.
            drawable.setMinWidth(prefWidth);

            // The label is placed at half the width and centred vertically; the image keeps its
            // minimum height and is also centred vertically.
            this.label.setPosition(0.5F * prefWidth, (this.getHeight() - this.label.getHeight()) / 2.0F);
            this.image.setSize(prefWidth, minHeight);
            this.image.setY((this.getHeight() - minHeight) / 2.0F);
        }
    }


    public final void setAlignment(int alignment) {
        this.alignment = alignment;
        // The label itself stays centred whatever alignment is set.
        this.label.setAlignment(Align.center);
    }

    protected final void showUp() {
        // Height is taken from the new drawable's minimum height before the swap, so the up and
        // down states can differ in height.
        this.image.setHeight(this.style.upDrawable.getMinHeight());
        this.image.setDrawable(this.style.upDrawable);
    }

    protected final void showDown() {
        this.image.setHeight(this.style.downDrawable.getMinHeight());
        this.image.setDrawable(this.style.downDrawable);
    }
}
