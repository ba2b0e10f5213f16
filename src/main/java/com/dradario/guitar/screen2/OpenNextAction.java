/*
 * Subscriber callback that opens the splash screen's next screen each time the combined stream
 * emits; the Boolean it gets is cast and then ignored.
 */
package com.dradario.guitar.screen2;

import rx.functions.Action1;

final class OpenNextAction implements Action1 {

    private final SplashScreen target;

    private OpenNextAction(SplashScreen target) {
        this.target = target;
    }

    public static Action1 create(SplashScreen target) {
        return new OpenNextAction(target);
    }

    @Override
    public final void call(Object arg0) {
        invoke((Boolean) arg0);
    }

    public final void invoke(Boolean arg0) {
        target.openNextScreen();
    }

}
