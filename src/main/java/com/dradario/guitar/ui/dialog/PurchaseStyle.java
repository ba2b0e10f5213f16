package com.dradario.guitar.ui.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.dradario.core.effects.DistanceFieldShader;

/**
 * Holds the drawables, colors, shader and fonts read by the PurchaseDialog constructor. A dialog
 * reads each value once while it is built, so replacing a value here afterwards does not change a
 * dialog that already exists. Every value must be set before construction, because the dialog
 * passes each one on to the actors it creates.
 */
public final class PurchaseStyle {
    private Drawable        headerBackground;
    private Drawable        background;
    private Drawable        closeButton;
    private Drawable        buyButton;
    /**
     * headerTextColor colors the title, buttonTextColor the price label, and descriptionColor the
     * four description labels.
     */
    private Color           headerTextColor;
    private Color           descriptionColor;
    private Color           buttonTextColor;
    /**
     * One shader is used for every label in the dialog: the title, the price and the descriptions.
     */
    private DistanceFieldShader     labelStyle;
    private Drawable        lockIcon;
    private Drawable        adsIcon;
    private Drawable        guitarIcon;
    private Drawable        songsIcon;
    /**
     * Unlike the other values, the fonts are public fields. headerFont draws the title, buttonFont
     * the price, and descriptionFont the four description labels.
     */
    public BitmapFont              headerFont;
    public BitmapFont              descriptionFont;
    public BitmapFont              buttonFont;

    /**
     * @return header background image
     */
    public final Drawable getHeaderBackground() {
        return headerBackground;
    }

    /**
     * Set header background image
     *
     * @param headerBackground new image
     */
    public final void setHeaderBackground(Drawable headerBackground) {
        this.headerBackground = headerBackground;
    }

    /**
     * @return background image
     */
    public final Drawable getBackground() {
        return background;
    }

    /**
     * Set background image
     *
     * @param background new image
     */
    public final void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * @return close image
     */
    public final Drawable getCloseButton() {
        return closeButton;
    }

    /**
     * Set close image
     *
     * @param closeButton new image
     */
    public final void setCloseButton(Drawable closeButton) {
        this.closeButton = closeButton;
    }

    /**
     * @return buy button image
     */
    public final Drawable getBuyButton() {
        return buyButton;
    }

    /**
     * Set buy button image
     *
     * @param buyButton new button image
     */
    public final void setBuyButton(Drawable buyButton) {
        this.buyButton = buyButton;
    }

    /**
     * Set header text color
     *
     * @param headerTextColor new color
     */
    public final void setHeaderTextColor(Color headerTextColor) {
        this.headerTextColor = headerTextColor;
    }

    /**
     * @return header text color
     */
    public final Color getHeaderTextColor() {
        return headerTextColor;
    }

    /**
     * Set description text color
     *
     * @param descriptionColor new color
     */
    public final void setDescriptionColor(Color descriptionColor) {
        this.descriptionColor = descriptionColor;
    }

    /**
     * @return description text color
     */
    public final Color getDescriptionColor() {
        return descriptionColor;
    }

    /**
     * Set button text color
     *
     * @param buttonTextColor new color
     */
    public final void setButtonTextColor(Color buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    /**
     * @return button text color
     */
    public final Color getButtonTextColor() {
        return buttonTextColor;
    }

    /**
     * Set distance field shader for labels
     *
     * @param labelStyle new shader
     */
    public final void setLabelStyle(DistanceFieldShader labelStyle) {
        this.labelStyle = labelStyle;
    }

    /**
     * @return distance field shader for labels
     */
    public final DistanceFieldShader getLabelStyle() {
        return labelStyle;
    }

    /**
     * Set lock icon near description
     *
     * @param lockIcon new image
     */
    public final void setLockIcon(Drawable lockIcon) {
        this.lockIcon = lockIcon;
    }

    /**
     * @return lock icon
     */
    public final Drawable getLockIcon() {
        return lockIcon;
    }

    /**
     * Set no ads icon near description
     *
     * @param adsIcon new image
     */
    public final void setAdsIcon(Drawable adsIcon) {
        this.adsIcon = adsIcon;
    }

    /**
     * @return no ads icon
     */
    public final Drawable getAdsIcon() {
        return adsIcon;
    }

    /**
     * Set guitar icon near description
     *
     * @param guitarIcon new image
     */
    public final void setGuitarIcon(Drawable guitarIcon) {
        this.guitarIcon = guitarIcon;
    }

    /**
     * @return guitar icon
     */
    public final Drawable getGuitarIcon() {
        return guitarIcon;
    }

    /**
     * Set songs icon near description
     *
     * @param songsIcon new image
     */
    public final void setSongsIcon(Drawable songsIcon) {
        this.songsIcon = songsIcon;
    }

    /**
     * @return songs icon
     */
    public final Drawable getSongsIcon() {
        return songsIcon;
    }

}
