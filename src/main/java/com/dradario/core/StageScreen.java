package com.dradario.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.dradario.core.util.ViewportStage;

/**
 * @param <T> {@link com.dradario.core.GameApp} class.
 */
public abstract class StageScreen<T extends GameApp, G extends Viewport> implements Screen {
    
    /**
     * Null until the first resume, which creates it through createStage.
     */
    public ViewportStage stage;

    public T game;

    protected G viewport;
    protected boolean needsInit;

    /**
     * Used to control input.
     *
     * @see #resume()
     */
    protected InputMultiplexer inputMultiplexer;

    public StageScreen(T game, G viewport) {
        this.viewport = viewport;
        this.game = game;

        // Makes createStage and init run only on the first resume.
        this.needsInit = true;
        this.inputMultiplexer = new InputMultiplexer();
    }

    @Override
    public void show() {
        // The stage passed here comes from resume, so resume must run before show, as setScreen
        // does.
        buildStage(stage);
        activateInput();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
        // Clears all actors and listeners; buildStage rebuilds them on the next show.
        if (stage != null) {
            stage.clear();
        }

        inputMultiplexer.clear();
    }

    /**
     * Initialize stage on first call (and call #init), add a back key listener and add the stage to
     * #inputMultiplexer.
     */
    @Override
    public void resume() {
        if (needsInit) {
            needsInit = false;

            stage = createStage(viewport);

            init();
        }

        // A new back-key listener is added on each resume; pause clears the stage first, so they
        // don't pile up.
        stage.addListener(new InputListener() {
            @Override
            public boolean keyDown(InputEvent event, int keycode) {
                // Back and Delete are ignored while the root is not touchable; otherwise the
                // result of onBackPressed decides.
                return stage.getRoot().isTouchable()
                        && (Input.Keys.BACK == keycode
                            || Input.Keys.DEL == keycode) && onBackPressed();
            }
        });

        // Pause empties the multiplexer, so the stage is re-added on every resume.
        inputMultiplexer.addProcessor(stage);
    }

    /**
     * Called in #resume when screen was created.
     */
    protected void init() {
    }


    @Override
    public void render(float delta) {
        // Only the color buffer is cleared, using the current GL clear color.
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (stage != null) {
            stage.act(delta);
            stage.draw();
        }
    }

    @Override
    public void resize(int width, int height) {
        if (stage != null) {
            // true recenters the camera on the new viewport size.
            stage.getViewport().update(width, height, true);
        }
    }

    @Override
    public void dispose() {
        if (stage != null) {
            stage.dispose();
        }
    }

    /**
     * Callback for back button. Use it instead of initializing new keyListener.
     *
     * @return true if is handled
     */
    protected boolean onBackPressed() {
        return false;
    }

    protected void onEnter() {
    }

    /**
     * Add this screen's input processor to the global input multiplexer.
     */
    public void activateInput() {
        Gdx.input.setInputProcessor(inputMultiplexer);
        // Making the root touchable re-enables the back-key listener.
        stage.getRoot().setTouchable(Touchable.enabled);
    }

    protected abstract void buildStage(Stage stage);

    protected ViewportStage createStage(G viewport) {
        return new ViewportStage<G>(viewport);
    }

    public final T getGame() {
        return game;
    }

    public final Stage getStage() {
        return stage;
    }
}
