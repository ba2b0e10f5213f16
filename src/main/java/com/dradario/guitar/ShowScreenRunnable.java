/*
 * Deferred step that ScreenRouter.pushScreen posts; it captures the type and animated flag at post
 * time, then on the render thread asks the router to build and display that screen.
 */
package com.dradario.guitar;

import com.dradario.guitar.screen2.ScreenType;

final class ShowScreenRunnable implements Runnable {
    private final ScreenRouter router;
    private final ScreenType screen;
    private final boolean animated;

    private ShowScreenRunnable(ScreenRouter router, ScreenType screen, boolean animated) {
        this.router = router;
        this.screen = screen;
        this.animated = animated;
    }

    public static Runnable of(ScreenRouter router, ScreenType screen, boolean animated) {
        return new ShowScreenRunnable(router, screen, animated);
    }

    @Override
    public final void run() {
        this.router.displayScreen(this.screen, this.animated);
    }
}
