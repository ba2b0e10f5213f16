/*
 * Splash variant that drops the loaded sounds and audio on resume so they load again, hides the
 * logo, and reports a progress colour and completion to the platform when it listens for progress.
 */
package com.dradario.guitar.screen2;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.utils.Disposable;
import com.dradario.bundle.ProgressListener;
import com.dradario.guitar.GuitarGame;

public final class PreloaderScreen extends SplashScreen {

    public PreloaderScreen(GuitarGame game) {
        super(game);
    }

    @Override
    public final void resume() {
        // Disposes the sound manager before SplashScreen.resume asks that same manager to load the
        // general and guitar sounds.
        game.lifecycleListener.dispose();

        Audio audio = Gdx.app.getAudio();
        if (audio instanceof Disposable) {
            ((Disposable) audio).dispose();
        }

        super.resume();
    }

    @Override
    public final void show() {
        super.show();

        if (logoImage != null) {
            logoImage.setVisible(false);
        }

        // White is passed as a packed ARGB8888 int.
        if (game.platform2 instanceof ProgressListener) {
            ((ProgressListener) game.platform2)
                    .onProgressChanged(Color.argb8888(Color.WHITE));
        }
    }

    @Override
    public final void pause() {
        super.pause();
        if (game.platform2 instanceof ProgressListener) {
            ((ProgressListener) game.platform2).onFinished();
        }
    }

    @Override
    public final ScreenType screenType() {
        return ScreenType.PRELOADER;
    }

}
