package com.dradario.guitar.chordgame.presenter;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.dradario.guitar.audio.VolumeSource;

/**
 * Progress source whose value depends on the platform it runs on.
 */
public final class FrameTimer implements VolumeSource {

    private final GamePresenter gamePresenter;

    /**
     * Last value returned. Off Android it grows by 0.01 per call, so 100 calls reach 1.0.
     */
    private float elapsed;

    public FrameTimer(final GamePresenter gamePresenter) {
        this.gamePresenter = gamePresenter;
    }

    public void resetElapsed(float v) {
        elapsed = v;
    }

    // On Android the value comes from the game presenter, elsewhere it advances by a fixed step per call.
    @Override
    public float getProgress() {
        switch (Gdx.app.getType()) {
            case Android:
                elapsed = gamePresenter.getProgress();
                break;
            default:
                elapsed += 0.01f;
                break;
        }
        return elapsed;
    }
}
