/*
 * Timer task that StageBinder.bind schedules; when it fires, it runs the binder's shared timeout
 * action.
 */
package com.dradario.bundle;

import com.badlogic.gdx.utils.Timer;

final class ResolverTask extends Timer.Task {
    final Resolver resolver;

    ResolverTask(Resolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public void run() {
        StageBinder.getOnTimeout(StageBinder.instance).run();
    }
}
