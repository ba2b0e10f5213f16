/*
 * Draws a mask texture through a slide shader whose offsetX uniform sweeps from 2 toward -2, which
 * gives a repeating shimmer. start sets the sweep going. Each draw moves offsetX closer to -2, and
 * once it passes -1 the sweep stops and a ShimmerCallback is scheduled to restart it 3 s later.
 * stop halts drawing and cancels that pending restart. Nothing is drawn while not animating, since
 * draw never calls Image.draw.
 */
package com.dradario.guitar.scroll;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.dradario.core.effects.DrawableFactory;

public final class ShimmerImage extends Image {

    private final ShaderProgram shader;
    private final Texture mask;
    private final Texture texture;

    boolean animating;
    /**
     * Written by ShimmerCallback as well as by this class.
     */
    float offsetX;

    public ShimmerImage(Texture maskedTexture, Texture maskTexture, ShaderProgram slideShader) {
        this.texture = maskedTexture;
        this.mask = maskTexture;
        this.shader = slideShader;
        setDrawable(DrawableFactory.toDrawable(new TextureRegion(mask)));
        setSize(mask.getWidth(), mask.getHeight());
        // Points the shader's samplers at texture units 1 and 2, then binds the two textures to
        // those units. Unit 0 is made active again afterwards so the batch keeps binding its
        // textures to unit 0.
        shader.begin();
        shader.setUniformi("u_texture1", 1);
        shader.setUniformi("u_mask", 2);
        shader.end();
        this.mask.bind(2);
        this.texture.bind(1);
        Gdx.gl.glActiveTexture(GL20.GL_TEXTURE0);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (animating) {
            // Flushes sprites already queued so they render with the previous shader before this
            // one is swapped in.
            batch.flush();
            batch.setShader(shader);
            // Moves 2% of the remaining distance to -2 each frame: 2 becomes 1.92, then about
            // 1.84. Reaching -1 takes about 69 frames, so the speed depends on the frame rate.
            offsetX = Interpolation.linear.apply(offsetX, -2.0f, 0.02f);
            if (offsetX <= -1.0f) {
                animating = false;
                addAction(Actions.delay(3.0f, Actions.run(ShimmerCallback.create(this))));
            }
            // Setting the shader on an active batch binds the program, so this uniform lands on
            // it.
            shader.setUniformf("offsetX", offsetX);
            // Drawn at the mask's own size; the image's size, scale and parentAlpha are not
            // applied.
            batch.draw(mask, getX(), getY());
            batch.setShader(null);
        }
    }

    public void start() {
        animating = true;
        offsetX = 2.0f;
    }

    public void stop() {
        animating = false;
        clearActions();
    }

}
