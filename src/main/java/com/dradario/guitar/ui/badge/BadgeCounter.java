/*
 * Shows an icon with a number over it, and only while the count is above zero. setCount stores the
 * value and updates the label text; draw skips the whole group, icon included, when the count is
 * zero or negative. The group ignores touch, so taps pass through to the actors beneath it.
 */
package com.dradario.guitar.ui.badge;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.dradario.core.effects.DistanceFieldShader;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.core.model.ActorModel;

public final class BadgeCounter extends Group {

    private DistanceFieldLabel label;
    private TextureRegion icon;

    /**
     * Read only by draw. The label starts empty, but a count of 0 hides the badge until setCount
     * gives it a positive value.
     */
    private int count;

    public BadgeCounter(TextureRegion iconTexture, BitmapFont numberFont, DistanceFieldShader format,
                        boolean flipX, ActorModel parentModel) {
        super();
        label = new DistanceFieldLabel("", new DistanceFieldLabelStyle(numberFont, Color.WHITE));
        label.setShader(format);
        icon = iconTexture;

        addActor(new Image(icon));
        // Copies the model's position once, at construction; later moves of the model are not
        // followed.
        label.setPosition(parentModel.getX(), parentModel.getY());
        label.setAlignment(Align.center);
        addActor(label);
        setTouchable(Touchable.disabled);
    }

    /**
     * The text always mirrors the count, so a negative count is stored and set as text too, but
     * the badge stays hidden.
     */
    public void setCount(int count) {
        this.count = count;
        label.setText(String.valueOf(count));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (count > 0)
            super.draw(batch, parentAlpha);
    }
}
