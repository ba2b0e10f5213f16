/*
 * Slides a one-off message across its group: the icon enters from the left to the centre and the
 * label from the right. Both hold for 0.5 s and then leave through the opposite sides, and after
 * 1.5 s the group drops its animating flag and removes itself from the stage. The group's size is
 * never set here, so the caller must size it before show for the positions to make sense.
 */
package com.dradario.guitar.scroll;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;

public final class SlideMessage extends Group {

    /**
     * True from show until SlideMessageCallback runs at 1.5 s; package-visible so other code can
     * tell that a message is on screen.
     */
    boolean animating;
    private final Image icon;
    private final DistanceFieldLabel label;

    public SlideMessage(SlideMessageStyle style) {
        if (style == null) throw new IllegalArgumentException("style can not be null");
        icon = new Image(style.background);
        label = new DistanceFieldLabel("", new DistanceFieldLabelStyle(style.font, style.fontColor));
        label.setShader(style.labelFormat);
        addActor(icon);
        addActor(label);
        setTouchable(Touchable.disabled);
    }

    public void show(String text, Stage stage) {
        animating = true;
        // Cancels any animation still running, on the group and both children through the override
        // below, so a new show starts fresh.
        clearActions();
        stage.addActor(this);
        label.setText(text);
        // Starts the icon just past the left edge, centred vertically. With a width of 400 and an
        // icon of 100, the icon moves from -100 to 150 and then out to 400.
        icon.setPosition(-icon.getWidth(), (getHeight() - icon.getHeight()) * 0.5f);
        label.setPosition(getWidth(), getHeight() * 0.5f);
        icon.addAction(Actions.sequence(Actions.moveTo((getWidth() - icon.getWidth()) * 0.5f, icon.getY(), 0.5f, Interpolation.sineOut),
                Actions.delay(0.5f),
                Actions.sequence(Actions.moveTo(getWidth(), icon.getY(), 0.5f, Interpolation.sineIn))));
        // The label moves without easing, in the opposite direction, centred on its preferred
        // width; it exits at minus that width.
        label.addAction(Actions.sequence(Actions.moveTo((getWidth() - label.getPrefWidth()) * 0.5f, label.getY(), 0.5f),
                Actions.delay(0.5f),
                Actions.sequence(Actions.moveTo(-label.getPrefWidth(), label.getY(), 0.5f))));
        // The 1.5 s delay matches the children's 0.5 + 0.5 + 0.5 s, so the flag clears and the
        // group leaves the stage only after both children have exited.
        addAction(Actions.sequence(Actions.delay(1.5f), Actions.run(SlideMessageCallback.create(this)), Actions.removeActor()));
    }

    @Override
    public void clearActions() {
        super.clearActions();
        icon.clearActions();
        label.clearActions();
    }
}
