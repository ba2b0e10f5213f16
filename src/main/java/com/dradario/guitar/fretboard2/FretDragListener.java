/*
 * A drag handler that moves its FretboardGroup along one axis, following the pointer from where
 * the drag began and staying within the group's min and max positions.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;

public class FretDragListener extends DragListener {
    private final FretboardGroup owner;
    private float startX;
    private float startY;



    protected FretDragListener(FretboardGroup owner) {
        this.owner = owner;
    }

    @Override
    public void dragStart(InputEvent event, float x, float y, int pointer) {
        this.startX = x;
        this.startY = y;
    }

    @Override
    public void drag(InputEvent event, float x, float y, int pointer) {
        FretboardGroup group = this.owner;
        boolean horizontal;
        // VERTICAL orientation sets the flag named horizontal, which lets only y follow the drag;
        // any other orientation lets only x follow it.
        if (Constants.VERTICAL == group.getOrientation()) {
            horizontal = true;
        } else {
            horizontal = false;
        }

        Vector2 current = group.getCurrentPosition();
        Vector2 min = group.getMinPosition();
        Vector2 max = group.getMaxPosition();
        // The offset from the drag start is added to the current position and clamped. For
        // example, startX 10, x 40 and current x 100 give 130, which is cut to max.x if it is
        // larger.
        float targetX = horizontal ? current.x : x - this.startX + current.x;
        float targetY = horizontal ? y - this.startY + current.y : current.y;
        group.animateTo(MathUtils.clamp(targetX, min.x, max.x), MathUtils.clamp(targetY, min.y, max.y));
    }

    @Override
    public void dragStop(InputEvent event, float x, float y, int pointer) {
        // Start points are reset so that a drag that resumes without dragStart measures from the
        // origin.
        this.startX = 0.0F;
        this.startY = 0.0F;
    }



    protected final FretboardGroup getOwner() {
        return this.owner;
    }
}
