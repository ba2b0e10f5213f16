package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

/**
 * Wraps an item with a ripple: a circle of the given region grows from the touched x while the
 * item is pressed and fades out on release, clipped to the container, which takes the item's size.
 */
public class ListItemContainer<T extends Actor> extends Group {
    private static final float RIPPLE_ALPHA = 0.2f;
    private static final float GROW_DURATION = 0.4f;
    private static final float FADE_DURATION = 0.3f;

    private final T item;
    private final Image ripple;

    public ListItemContainer(T item, TextureRegion rippleRegion) {
        this.item = item;
        setSize(item.getWidth(), item.getHeight());
        addActor(item);

        ripple = new Image(rippleRegion);
        ripple.setTouchable(Touchable.disabled);
        ripple.setVisible(false);
        addActor(ripple);

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                startRipple(x);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                stopRipple();
            }
        });
    }

    public final T getItem() {
        return item;
    }

    public final T getContent() {
        return item;
    }

    public void startRipple(float x) {
        float size = 2f * Math.max(getWidth(), getHeight());
        ripple.clearActions();
        ripple.setSize(size, size);
        ripple.setOrigin(Align.center);
        ripple.setPosition(x - size / 2f, getHeight() / 2f - size / 2f);
        ripple.setScale(0f);
        ripple.getColor().a = RIPPLE_ALPHA;
        ripple.setVisible(true);
        ripple.toFront();
        ripple.addAction(Actions.scaleTo(1f, 1f, GROW_DURATION));
    }

    public void stopRipple() {
        if (!ripple.isVisible()) return;
        ripple.addAction(Actions.sequence(Actions.fadeOut(FADE_DURATION), Actions.visible(false)));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        batch.flush();
        if (clipBegin()) {
            super.draw(batch, parentAlpha);
            batch.flush();
            clipEnd();
        }
    }
}
