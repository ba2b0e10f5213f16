/*
 * Shows a chord name on a pooled card made of two images and a label, and animates it into a
 * PageScroller according to its state. setChord picks the card's frame from the first letter of
 * the name and resizes the card, but only when the name changes. playAnimation then adds the card
 * to the target and runs one of three animations. A FLASH card frees itself back to its
 * ChordFramePool after 0.5 s through releaseAction, and reset restores alpha and scale and
 * detaches the card, so a reused card starts clean.
 */
package com.dradario.guitar.scroll;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Pool;
import com.dradario.core.effects.label.DistanceFieldLabel;
import com.dradario.core.effects.label.DistanceFieldLabelStyle;
import com.dradario.core.util.StringUtils;

public final class ChordCard extends Group implements Pool.Poolable {

    /**
     * Built once per card and reused by every flash. When it acts, it returns the card to the pool
     * and reports itself finished.
     */
    private final Action releaseAction;

    /**
     * Package-visible so ChordFramePool.releaseByName can match cards by name, ignoring case;
     * setChord also compares against it to skip resource reloads.
     */
    String chordName;
    private Image topImage;
    private Image bottomImage;
    private DistanceFieldLabel label;
    private ChordFrameStyle style;

    /**
     * Holds one of the ChordFrameState constants, and playAnimation switches on it; any other
     * value makes playAnimation do nothing.
     */
    private int state;
    private int slot;

    private int index;

    /**
     * The card starts sized to frameA and ignores touch; setChord replaces the frame and the size
     * once a name is given.
     */
    ChordCard(final ChordFramePool pool, ChordFrameStyle style) {
        this.style = style;
        topImage = new Image(style.frameA);
        topImage.setOrigin(Align.center);
        bottomImage = new Image(style.frameA);
        bottomImage.setOrigin(Align.center);
        label = new DistanceFieldLabel("", new DistanceFieldLabelStyle(style.font, Color.WHITE));
        label.setShader(style.labelFormat);
        label.setAlignment(Align.center);

        // Runs before any child is added and before the card has a parent, so here it only sets
        // alpha and scale to 1 and clears actions.
        reset();

        addActor(topImage);
        addActor(bottomImage);
        addActor(label);
        setSize(style.frameA.getMinWidth(), style.frameA.getMinHeight());
        setTouchable(Touchable.disabled);

        // Captures the pool so the card can free itself at the end of its own action sequence.
        // Pool.free calls reset, which removes the card from the scroller.
        releaseAction = new Action() {
            @Override
            public boolean act(float delta) {
                pool.free(ChordCard.this);
                return true;
            }
        };
    }

    /**
     * The name must be non-empty, because substring(0, 1) throws on an empty string. If the name
     * equals the current one, the frames, size and text are kept and only slot, index and state
     * change.
     */
    final void setChord(String name, int index, int slot, int state) {
        //if chord name is not matching, update resources
        if (!StringUtils.contentEquals(name, chordName)) {
            Drawable src;
            // The choice is case-insensitive for A to F only: "Am7" gets frameA, "c#" gets frameC,
            // and "G" or "H" falls to frameOther.
            switch (name.substring(0, 1)) {
                case "a":
                case "A":
                    src = style.frameA;
                    break;
                case "b":
                case "B":
                    src = style.frameB;
                    break;
                case "c":
                case "C":
                    src = style.frameC;
                    break;
                case "d":
                case "D":
                    src = style.frameD;
                    break;
                case "e":
                case "E":
                    src = style.frameE;
                    break;
                case "f":
                case "F":
                    src = style.frameF;
                    break;
                default:
                    src = style.frameOther;
                    break;
            }

            topImage.setDrawable(src);
            bottomImage.setDrawable(src);
            // Frames may differ in size, so the card takes the new drawable's minimum size. The
            // label's position and the origin are then derived from that size.
            setSize(src.getMinWidth(), src.getMinHeight());
            label.setText(name);
            label.setPosition(getWidth() * 0.5f,
                    getHeight() * 0.5f);
            // A centred origin makes the 0.5 scale used by DIMMED shrink the card around its
            // middle.
            setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
        }

        // anyway, set all necessary fields
        this.slot = slot;
        this.index = index;
        this.chordName = name;
        this.state = state;
    }

    public void playAnimation(PageScroller target) {
        switch (state) {
            // pops up once, then goes back to the pool
            case ChordFrameState.FLASH:
                clearActions();
                topImage.setScale(0.01f);
                bottomImage.setScale(0.01f);
                target.addActor(this);
                label.addAction(
                    Actions.sequence(
                        Actions.alpha(1.0f, 0.1f),
                        Actions.alpha(0.0f, 0.4f)
                    ));
                topImage.addAction(
                    Actions.sequence(
                        Actions.scaleTo(1.0f, 1.0f, 0.2f),
                        Actions.scaleTo(0.01f, 0.01f, 0.2f)
                    ));
                bottomImage.addAction(
                    Actions.sequence(
                        Actions.delay(0.1f),
                        Actions.scaleTo(1.0f, 1.0f, 0.2f),
                        Actions.scaleTo(0.01f, 0.01f, 0.2f)
                    ));
                // Fires at 0.5 s, when every child animation has ended, and returns the card to
                // the pool.
                addAction(Actions.sequence(Actions.delay(0.5f), releaseAction));
                break;
            // fully visible
            case ChordFrameState.SHOWN:
                clearActions();
                setScale(1.0f);
                // Fades the group's own alpha up to 1 over 0.2 s, so a card that was dimmed
                // brightens smoothly instead of jumping.
                addAction(Actions.alpha(1.0f, 0.2f));
                topImage.setScale(1.0f);
                bottomImage.setScale(1.0f);
                topImage.getColor().a = 1.0f;
                label.getColor().a = 1.0f;
                target.addActor(this);
                break;
            // semi-transparent
            case ChordFrameState.DIMMED:
                clearActions();
                setScale(0.5f);
                topImage.setScale(1.0f);
                bottomImage.setScale(1.0f);
                topImage.getColor().a = 0.5f;
                label.getColor().a = 0.5f;
                target.addActor(this);
                // scene2d multiplies the group's alpha into its children, so the top image and
                // label, already at 0.5, draw at about 0.25, while the bottom image draws at 0.5.
                getColor().a = 0.5f;
                break;
        }
    }

    // Reset actor before removing from group
    @Override
    public void reset() {
        resetActor(this);
        resetActor(topImage);
        resetActor(bottomImage);
        resetActor(label);
        // Detaches the card from whatever group playAnimation added it to. The label text and
        // chordName stay, so reusing a card with the same name skips the frame update.
        remove();
    }

    private static void resetActor(Actor actor) {
        actor.clearActions();
        actor.getColor().a = 1.0f;
        actor.setScale(1.0f);
    }

    public int getSlot() {
        return slot;
    }

}
