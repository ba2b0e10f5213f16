/*
 * Handles a touch on a line: it reports the toggle with the line's direction and active flag, then
 * fades the line out and frees it into its pool.
 */
package com.dradario.guitar.result2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Pool;
import com.dradario.bundle.ItemActionListener;

public final class LineTouchListener extends InputListener {

    /**
     * The raw Pool type accepts the LineActor pool handed over by LineActor's constructor.
     */
    final Pool pool;
    final LineActor line;

    LineTouchListener(final LineActor line, final Pool pool) {
        this.line = line;
        this.pool = pool;
    }

    @Override
    public final boolean touchDown(final InputEvent event, final float x, final float y, final int pointer, final int button) {
        // Touch is switched off first so the same line cannot be toggled twice during its fade.
        line.setTouchable(Touchable.disabled);
        // Clears any running slide and restores full alpha, so the fade always starts from opaque.
        LineActor.resetLineActor(line, line);
        final ItemActionListener l = line.getListener();
        if (l != null) {
            l.onItemToggled(LineActor.getLineType(line), line.isActive(), -1);
        }
        // The fade lasts the line speed factor; LineFreeTask runs only after it completes.
        line.addAction(Actions.sequence(Actions.fadeOut(
        AnimationTiming.getLineSpeedFactor(ChordLinesView.TIMING)),
        Actions.run(new LineFreeTask(this))));
        return false;
    }
}
