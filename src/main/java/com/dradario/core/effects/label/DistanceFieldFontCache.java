/*
 * Caches the laid-out glyphs of a DistanceFieldLabel and, when the label has a shader, draws them
 * with it. Before drawing it flushes the batch, installs the shader and sets the alpha and the
 * smoothstep band around the 0.5 edge; afterwards it always resets the batch shader.
 */
package com.dradario.core.effects.label;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.math.MathUtils;

final class DistanceFieldFontCache extends BitmapFontCache {

    final DistanceFieldLabel label;
    private float smoothing = 0.125f;

    public DistanceFieldFontCache(DistanceFieldLabel label, BitmapFont font, boolean integer, float smoothing) {
        super(font, integer);
        this.label = label;
    }

    @Override
    public final void draw(Batch batch, float alpha) {
        if (label.shader != null) {
            // Flushing first keeps sprites already queued from being drawn with the distance-field
            // shader.
            batch.flush();
            batch.setShader(label.shader);
            label.shader.setUniformf("u_alpha", alpha);


            // The band is half the clamped smoothing on each side of 0.5; the default 0.125 gives
            // u_lower 0.4375 and u_upper 0.5625.
            float smoothing = 0.5f * MathUtils.clamp(this.smoothing, 0f, 1f);
            label.shader.setUniformf("u_lower", 0.5f - smoothing);
            label.shader.setUniformf("u_upper", 0.5f + smoothing);

        }

        super.draw(batch);

        batch.setShader(null);
    }
}
