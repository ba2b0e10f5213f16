/*
 * An untouchable image that starts fully transparent, so it stays unseen until something raises
 * its alpha.
 */
package com.dradario.guitar.shop.scoreboard;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public final class FadedImage extends Image {

    public FadedImage(TextureRegion region) {
        super(region);

        getColor().a = 0.0f;
        setTouchable(Touchable.disabled);
    }
}
