/*
 * Deferred step that ScreenRouter.popScreen posts; on the render thread it displays the chosen
 * screen, reading the router's animated flag when it runs rather than when it was posted.
 */
package com.dradario.guitar;

import com.dradario.guitar.screen2.ScreenType;

final class PopScreenRunnable implements Runnable {
    private final ScreenRouter router;
    private final ScreenType screen;

    private PopScreenRunnable(ScreenRouter router, ScreenType type) {
        this.router = router;
        this.screen = type;
    }

    public static Runnable of(ScreenRouter router, ScreenType type) {
        return new PopScreenRunnable(router, type);
    }

    @Override
    public final void run() {
        this.router.displayScreen(this.screen, this.router.animated);
    }
}
