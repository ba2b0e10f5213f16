/*
 * Lays out text buttons in a scene2d table that all share one style. Each addButton call builds a
 * Button whose up background comes from the ButtonPanelStyle, and puts a distance-field label on
 * it that uses the style's font, color and shader. It then wires the click handler through
 * ModelActors and appends the button to the table with the current padding. Padding is read when
 * each button is added, so setPadding must be called before the addButton calls it should affect.
 */
package com.dradario.guitar.scroll;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.dradario.bundle.ModelActors;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.guitar.fretboard2.ButtonClickHandler;

import java.util.ArrayList;
import java.util.List;

public final class ButtonPanel extends Table {

    private final ButtonPanelStyle style;
    /**
     * Keeps every added button in insertion order, alongside the table cells that also hold them.
     */
    private final List<Button> buttons;

    private float padding;

    public ButtonPanel(ButtonPanelStyle style) {
        if (style == null) throw new IllegalArgumentException("style can not be null");
        this.style = style;
        this.buttons = new ArrayList<Button>();
    }


    public void addButton(String text, ButtonClickHandler clickHandler) {
        Button.ButtonStyle buttonStyle = new Button.ButtonStyle();
        buttonStyle.up = style.background;
        DistanceFieldLabelStyle labelStyle = new DistanceFieldLabelStyle();
        labelStyle.font = style.font;
        labelStyle.fontColor = style.fontColor;
        DistanceFieldLabel fieldLabel = new DistanceFieldLabel(text, labelStyle);
        fieldLabel.setShader(style.labelFormat);
        Button button = new Button(buttonStyle);
        button.add(fieldLabel);
        ModelActors.addClickListener(button, clickHandler);
        // The padding value is copied into this cell now, so changing it later leaves cells that
        // already exist untouched.
        add(button).pad(padding);
        buttons.add(button);
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }
}
