/*
 * Listener that bind adds to the stage: any touch-down cancels the pending timer task, runs the
 * timeout action at once, and then returns the base InputListener result.
 */
package com.dradario.bundle;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;

final class TouchListener extends InputListener {
    TouchListener() {
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        StageBinder.reset(StageBinder.instance);
        return super.touchDown(event, x, y, pointer, button);
    }
}
