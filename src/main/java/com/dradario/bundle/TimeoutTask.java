/*
 * Shared timeout action that clears the bound flag, detaches the touch listener from the bound
 * stage and refreshes the locker; bind must have run first, or the stage and locker are null.
 */
package com.dradario.bundle;

import com.badlogic.gdx.utils.Timer;

final class TimeoutTask extends Timer.Task {
    TimeoutTask() {
    }

    @Override
    public void run() {
        StageBinder.setBound(StageBinder.instance, false);
        StageBinder.getResolver(StageBinder.instance);
        StageBinder.getStage(StageBinder.instance).removeListener(StageBinder.getTouchListener(StageBinder.instance));
        StageBinder.getLocker(StageBinder.instance).refresh();
    }
}
