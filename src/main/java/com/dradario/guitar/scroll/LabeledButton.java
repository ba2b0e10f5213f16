/*
 * Wraps a scene2d Button in a group sized to the button, with its origin centred so the group
 * scales around its middle. setContent places a ShimmerImage centred on the button, and show and
 * hide start and stop its shimmer. setContent must come before show or hide, since both call into
 * the content.
 */
package com.dradario.guitar.scroll;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;

public final class LabeledButton extends Group {

    private ShimmerImage content;
    private Button button;

    public LabeledButton(Button.ButtonStyle buttonStyle) {
        button = new Button(buttonStyle);
        addActor(button);
        // The group copies the button's size once, here; a later change to the button's size does
        // not resize the group.
        setSize(button.getWidth(), button.getHeight());
        setOrigin(Align.center);
    }

    public void setContent(ShimmerImage image) {
        content = image;
        button.addActor(content);
        // Centres the image on the group; for example, a 100x60 group with a 40x20 image puts it
        // at (30, 20).
        content.setPosition(getWidth() / 2.0f - content.getWidth() / 2.0f,
                getHeight() / 2.0f - content.getHeight() / 2.0f);
    }

    public void setLabel(Label label) {
        // The label goes into the button's table layout, while the content image is added as a
        // plain actor at a fixed position.
        button.add(label);
    }

    public void show() {
        content.start();
    }

    public void hide() {
        content.stop();
    }
}
