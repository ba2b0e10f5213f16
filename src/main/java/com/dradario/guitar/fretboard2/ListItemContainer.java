package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Holds one item, sized like it, and shows a ripple from the touch point, clipped to its bounds.
 */
public class ListItemContainer<T extends Actor> extends ScissorGroup {
    private final T item;
    private final Image ripple;

    public ListItemContainer(T item, TextureRegion rippleRegion) {
        this.item = item;
        this.ripple = new Image(rippleRegion);
        ripple.setTouchable(Touchable.disabled);
        ripple.setVisible(false);
        setSize(item.getWidth(), item.getHeight());
        addActor(ripple);
        addActor(item);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                showRipple(x, y);
                return false;
            }
        });
    }

    final void showRipple(float x, float y) {
        float size = 2f * Math.max(getWidth(), getHeight());
        ripple.clearActions();
        ripple.setSize(size, size);
        ripple.setOrigin(size * 0.5f, size * 0.5f);
        ripple.setPosition(x - size * 0.5f, y - size * 0.5f);
        ripple.setScale(0f);
        ripple.getColor().a = 0.3f;
        ripple.setVisible(true);
        ripple.addAction(Actions.sequence(Actions.parallel(Actions.scaleTo(1f, 1f, 0.4f), Actions.fadeOut(0.4f)), Actions.visible(false)));
    }

    public final T getItem() {
        return item;
    }

    public final T getContent() {
        return item;
    }
}
