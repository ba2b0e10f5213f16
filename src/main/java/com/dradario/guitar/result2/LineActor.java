/*
 * A pooled line target: a shadow image under a line image, both horizontally centered at the
 * bottom of a group placed and sized from mainLineModel. slideUp and slideDown record the
 * direction and move the shadow across the group's height. Once touch is enabled,
 * LineTouchListener fades the line and frees it into the pool passed to the constructor. The
 * pool's reset clears actions, restores alpha and scale, and detaches the line.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.dradario.bundle.ItemActionListener;
import com.dradario.core.model.ActorModel;
import com.dradario.core.model.ImageModel;

final class LineActor extends Group implements Pool.Poolable {

    private final Image line;
    private final Image shadow;

    /**
     * Only reported to the listener as the toggle state.
     */
    private boolean active;
    /**
     * Null until slideUp or slideDown runs. reset does not clear it, so a reused line keeps its
     * last direction until one of them is called again.
     */
    private NoteType lineType;

    private ItemActionListener listener;

    public final void setListener(final ItemActionListener listener) {
        this.listener = listener;
    }

    public final ItemActionListener getListener() {
        return listener;
    }

    public LineActor(final ButtonDrawables style,
                        final ActorModel mainLineModel,
                        final ImageModel lineImageModel,
                        final ImageModel lineShadowImageModel,
                        final ItemActionListener listener,
                        final Pool<LineActor> lines) {
        this.listener = listener;
        line = new Image(style.line);
        shadow = new Image(style.lineShadow);
        setPosition(mainLineModel.getX(), mainLineModel.getY());
        setSize(mainLineModel.getWidth(), mainLineModel.getHeight());
        line.setWidth(lineImageModel.getWidth());
        line.setHeight(lineImageModel.getHeight());
        line.setPosition(getWidth() / 2f - line.getWidth() / 2f, 0f);
        line.setOrigin(Align.center);
        shadow.setWidth(lineShadowImageModel.getWidth());
        shadow.setHeight(lineShadowImageModel.getHeight());
        shadow.setPosition(getWidth() / 2f - shadow.getWidth() / 2f, 0f);
        shadow.setOrigin(Align.center);
        // The shadow is added before the line so the line draws on top of it.
        addActor(shadow);
        addActor(line);
        // Touch stays off until EnableLineTask switches it on.
        setTouchable(Touchable.disabled);
        // The pool goes to the touch listener, which frees this line into it after the fade.
        addListener(new LineTouchListener(this, lines));
    }

    public final void setActive(final boolean active) {
        this.active = active;
    }

    public final boolean isActive() {
        return active;
    }

    @Override
    public final void reset() {
        setTouchable(Touchable.disabled);
        resetActor(this);
        resetActor(line);
        resetActor(shadow);
        remove();
    }

    /**
     * The shadow starts at the bottom and moves to height minus its own height, keeping its x. For
     * example, height 300 and a 40-high shadow ends at y 260.
     */
    public final void slideUp(final float duration) {
        lineType = NoteType.LINE_UP;
        shadow.setY(0f);
        shadow.addAction(MoveToActionPool.instance.obtainMoveTo(shadow.getX(), getHeight() - shadow.getHeight(), duration));
    }

    /**
     * The reverse of slideUp: the shadow starts at the top edge and moves down to y 0.
     */
    public final void slideDown(final float duration) {
        lineType = NoteType.LINE_DOWN;
        shadow.setY(getHeight() - shadow.getHeight());
        shadow.addAction(MoveToActionPool.instance.obtainMoveTo(shadow.getX(), 0f, duration));
    }

    private static void resetActor(final Actor ac) {
        ac.clearActions();
        ac.getColor().a = 1f;
        ac.setScale(1f);
    }

    /**
     * Ignores its LineActor argument and clears actions, alpha and scale only on ac.
     */
    public static void resetLineActor(final LineActor x, final Actor ac) {
        resetActor(ac);
    }

    public static NoteType getLineType(final LineActor x) {
        return x.lineType;
    }

}
