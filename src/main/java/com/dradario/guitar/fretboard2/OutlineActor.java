/*
 * A debug actor that draws its bounds as a coloured line rectangle with its own ShapeRenderer,
 * pausing the stage's batch around the shape pass.
 */
package com.dradario.guitar.fretboard2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public final class OutlineActor extends Actor {
    private static boolean projectionSet;
    private ShapeRenderer renderer = new ShapeRenderer();


    public OutlineActor(Color color) {
        // projectionSet is only ever reset to false, so each draw copies the batch's projection
        // matrix.
        projectionSet = false;
        this.setColor(color);
        this.setTouchable(Touchable.disabled);
    }

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // The batch must end before the shape renderer begins and restart afterwards, because the
        // two cannot draw at the same time.
        batch.end();
        if (this.renderer == null) {
            // The renderer is recreated lazily after setStage has disposed it.
            this.renderer = new ShapeRenderer();
        }
        if (!projectionSet) {
            this.renderer.setProjectionMatrix(batch.getProjectionMatrix());
        }

        this.renderer.begin(ShapeType.Line);
        this.renderer.setColor(this.getColor());
        this.renderer.rect(this.getX(), this.getY(), this.getWidth(), this.getHeight());
        this.renderer.end();
        batch.begin();
    }

    @Override
    protected void setStage(Stage stage) {
        super.setStage(stage);
        // Leaving the stage releases the renderer's GPU resources.
        if (stage == null && this.renderer != null) {
            this.renderer.dispose();
            this.renderer = null;
        }
    }


}
