/*
 * Links a draggable thumb on a track to a PageScroller in both directions. A drag calls dragThumb,
 * which clamps the thumb into minPos..maxPos, turns its x into a fraction of that range, and
 * scrolls the pager by the opposite fraction of its range. syncToPager does the inverse without
 * calling the pager. Without setPager, dragThumb only moves the thumb and syncToPager does
 * nothing.
 */
package com.dradario.guitar.scroll;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

public final class ScrollBar extends Group {

    private boolean enabled = true;

    private PageScroller pager;
    /**
     * Thumb travel limits; the constructor sets x from 0 to track width minus thumb width, with y
     * fixed at 0.
     */
    private final Vector2 minPos, maxPos, origin;
    final Image thumb;

    public ScrollBar(final ScrollBarConfig config) {
        this.minPos = new Vector2();
        this.maxPos = new Vector2();
        this.origin = new Vector2();

        Image track = new Image(config.trackDrawable);
        this.thumb = new Image(config.thumbDrawable);

        addActor(track);
        addActor(thumb);

        addListener(new DragListener() {

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                // Each drag event subtracts the drag delta from the thumb's x; y is kept.
                float dx = getDeltaX();
                dragThumb(thumb.getX() - dx, thumb.getY());
            }
        });

        setSize(track.getWidth(), track.getHeight());

        minPos.set(0, 0);
        maxPos.set(track.getWidth() - thumb.getWidth(), 0);
    }

    public void setPager(final PageScroller pager) {
        this.pager = pager;
    }

    public Vector2 getMinPos() {
        return minPos;
    }

    public Vector2 getMaxPos() {
        return maxPos;
    }

    public void dragThumb(final float x, final float y) {
        if (enabled) {
            thumb.clearActions();
            float tx = MathUtils.clamp(x, minPos.x, maxPos.x);
            float ty = MathUtils.clamp(y, minPos.y, maxPos.y);
            thumb.addAction(Actions.moveTo(tx, ty, 0));
            if (pager != null) {
                // d is 0 for an empty range to avoid dividing by zero. Example: range 0..400, tx
                // 100, back width 1200, extraWidth 400 gives d = 0.25 and ox = minPos.x + 0.75 *
                // 800 = minPos.x + 600.
                float d = maxPos.x == minPos.x ? 0 : tx / (maxPos.x - minPos.x);
                float ox = pager.getMinPos().x + (1 - d) * (pager.getBackImage().getWidth() - pager.getExtraWidth());
                float oy = pager.getCurrentPosition().y;
                pager.scrollTo(ox, oy);
            }
        }
    }

    public void syncToPager(final float x, final float y) {
        if (pager != null) {
            // Inverse of dragThumb: with the same numbers, x = minPos.x + 600 gives d = 0.75 and
            // thumb x 100. Unlike dragThumb, it ignores the enabled flag.
            float ox = (x - pager.getMinPos().x);
            float d = ox / (pager.getBackImage().getWidth() - pager.getExtraWidth());
            float tx = (1 - d) * (maxPos.x - minPos.x);
            thumb.clearActions();
            float cx = MathUtils.clamp(tx, minPos.x, maxPos.x);
            float ty = MathUtils.clamp(y, minPos.y, maxPos.y);
            thumb.addAction(Actions.moveTo(cx, ty, 0));

        }
    }
}
