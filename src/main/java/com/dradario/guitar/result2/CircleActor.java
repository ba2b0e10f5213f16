/*
 * A pooled tap target made of a glow image behind a ring image, both sized from image models. The
 * group takes the glow's size and the ring is centered inside it. The actor starts untouchable.
 * Once touch is enabled, CircleTouchListener reports the toggle and calls startAnimation, which
 * pulses the glow while the group grows and fades out. The last step of that animation runs
 * CircleFreeTask, which frees the actor into its pool. There reset clears it, hides the glow and
 * detaches it, so the next obtain gets a fresh actor.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.dradario.bundle.ItemActionListener;
import com.dradario.core.model.ImageModel;

final class CircleActor extends Group implements Pool.Poolable {

    /**
     * The pool this actor was created for; CircleFreeTask frees into it when the tap animation
     * ends.
     */
    private final Pool<CircleActor> pool;

    private final Image ring;
    private final Image glow;

    /**
     * Stays -1 until setIndex assigns a slot, and is passed as-is to the listener on touch.
     */
    private int index;
    /**
     * Only reported to the listener as the toggle state; nothing in this class acts on it.
     */
    private boolean active;

    private ItemActionListener listener;

    public final void setListener(final ItemActionListener listener) {
        this.listener = listener;
    }

    public final ItemActionListener getListener() {
        return listener;
    }

    /**
     * The ring is centered in a group sized to the glow. For example, a 100x100 glow and a 60x60
     * ring put the ring at (20, 20).
     */
    public CircleActor(final ButtonDrawables style,
                       final ImageModel circleModel,
                       final ImageModel circleGlowModel,
                       final ItemActionListener listener,
                       final Pool<CircleActor> circles) {
        this.listener = listener;
        pool = circles;
        index = -1;
        ring = new Image(style.circle);
        glow = new Image(style.circleGlow);
        ring.setWidth(circleModel.getWidth());
        ring.setHeight(circleModel.getHeight());
        glow.setWidth(circleGlowModel.getWidth());
        glow.setHeight(circleGlowModel.getHeight());
        // The glow stays hidden until startAnimation shows it, and reset hides it again.
        glow.setVisible(false);

        setSize(glow.getWidth(), glow.getHeight());
        ring.setPosition((getWidth() - ring.getWidth()) / 2f,
                         (getHeight() - ring.getHeight()) / 2f);
        addActor(glow);
        addActor(ring);
        // A centered origin makes the later scaleTo grow from the middle rather than from the
        // bottom-left corner.
        setOrigin(Align.center);
        // Touch stays off until EnableCircleTask switches it on.
        setTouchable(Touchable.disabled);
        addListener(new CircleTouchListener(this));
    }

    public final Pool<CircleActor> getPool() {
        return pool;
    }

    public final void setActive(final boolean active) {
        this.active = active;
    }

    public final boolean isActive() {
        return active;
    }

    public final void setIndex(final int index) {
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    @Override
    public final void reset() {
        setTouchable(Touchable.disabled);
        resetActor(this);
        resetActor(ring);
        resetActor(glow);
        glow.setVisible(false);
        remove();
    }

    // Pulses the glow, then scales the circle up and fades it out before returning it to the pool
    public static void startAnimation(final CircleActor circle) {
        resetActor(circle);
        resetActor(circle.ring);
        resetActor(circle.glow);

        // With a delay factor of 1, the glow fades in over 0.325 s and back out over 0.325 s.
        final float timing = 0.65f * AnimationTiming.getDelayFactor(ChordLinesView.TIMING);
        circle.glow.getColor().a = 0f;
        circle.glow.setVisible(true);
        circle.glow.addAction(Actions.sequence(
                Actions.alpha(1f, timing / 2f),
                Actions.alpha(0f, timing / 2f)
                            ));
        // The scale to 1.5 runs for the whole delay factor. In parallel, alpha holds for 85% of
        // it, then drops to 0.01 in the last 15%, so with factor 1 the fade runs from 0.85 s to
        // 1.0 s. The free step runs only after both parts finish.
        circle.addAction(Actions.sequence(
                Actions.parallel(
                        Actions.sequence(
                                Actions.delay(AnimationTiming.getDelayFactor(ChordLinesView.TIMING) * 0.85f),
                                Actions.alpha(0.01f, AnimationTiming.getDelayFactor(ChordLinesView.TIMING) * 0.15f)
                                ),
                        Actions.scaleTo(1.5f, 1.5f, AnimationTiming.getDelayFactor(ChordLinesView.TIMING))),
                Actions.run(new CircleFreeTask(circle))
                         ));
    }

    /**
     * Shared by reset and startAnimation. Clearing actions first keeps a restarted animation from
     * stacking on a running one.
     */
    private static void resetActor(final Actor ac) {
        ac.clearActions();
        ac.getColor().a = 1f;
        ac.setScale(1f);
    }
}
