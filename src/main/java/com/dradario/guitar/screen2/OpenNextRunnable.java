/*
 * Runnable that opens the splash screen's next screen, so the switch can be posted with
 * Gdx.app.postRunnable and run on the render thread.
 */
package com.dradario.guitar.screen2;

final class OpenNextRunnable implements Runnable {

    private final SplashScreen target;

    private OpenNextRunnable(SplashScreen target) {
        this.target = target;
    }

    public static Runnable create(SplashScreen target) {
        return new OpenNextRunnable(target);
    }

    @Override
    public final void run() {
        invoke();
    }

    public final void invoke() {
        target.openNextScreen();
    }

}
