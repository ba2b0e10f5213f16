package com.dradario.guitar.screen.widget;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Align;
import com.dradario.guitar.GuitarGame;

/**
 * The app's logo over the banner area of a screen: the background fills the area, the logo sits in
 * its middle. The area lies along the side that the style's align names.
 */
public final class LogoView extends Actor {
    private final LogoStyle style;

    public LogoView(LogoStyle style) {
        this.style = style;
    }

    /**
     * Sizes the area to the banner offsets (BannerHelper: 90 across a side, the design size along
     * it) and places it on its side of the laid-out world.
     */
    public final void setOffset(int x, int y) {
        setSize(x, y);
        if ((style.align & Align.right) != 0) {
            setPosition(GuitarGame.worldWidth - x, 0f);
        } else if ((style.align & Align.top) != 0) {
            setPosition(0f, GuitarGame.worldHeight - y);
        } else {
            setPosition(0f, 0f);
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        if (style.background != null) {
            style.background.draw(batch, getX(), getY(), getWidth(), getHeight());
        }
        if (style.logo != null) {
            float logoWidth = style.logo.getMinWidth();
            float logoHeight = style.logo.getMinHeight();
            style.logo.draw(batch, getX() + (getWidth() - logoWidth) * 0.5f,
                    getY() + (getHeight() - logoHeight) * 0.5f, logoWidth, logoHeight);
        }
    }
}
