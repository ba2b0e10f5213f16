/*
 * A scene2d button with a centred "Add" distance-field label; it takes chord results and dims and
 * disables itself once a chord arrives.
 */
package com.dradario.guitar.fretboard3;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Align;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.chords.ResultCallback;

public final class AddButton extends Button implements ResultCallback<Chord> {

    public AddButton(final AddButtonStyle style) {
        super(style);
        // The label's font, colour and shader are read from the style once, here, so the style
        // fields must be set before construction.
        final DistanceFieldLabelStyle labelStyle = new DistanceFieldLabelStyle(style.font, style.fontColor);
        DistanceFieldLabel buttonLabel = new DistanceFieldLabel("", labelStyle);
        buttonLabel.setShader(style.listenerStyle);
        buttonLabel.setText("Add");
        buttonLabel.setAlignment(Align.center);
        buttonLabel.setPosition(getWidth() * 0.5f, getHeight() * 0.5f);
        add(buttonLabel).expand().fill();
    }

    @Override
    public final void deliver(final Chord chord) {
        // Any non-null chord disables the button, and a null chord enables it again.
        setDisabled(null != chord);
    }

    @Override
    public final void setDisabled(final boolean disabled) {
        super.setDisabled(disabled);
        // Only the alpha of the actor colour changes: 0.5 while disabled and 1 otherwise.
        getColor().a = disabled ? 0.5f : 1f;
    }

}
