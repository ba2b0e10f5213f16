/*
 * Adds an image source and optional nine-patch settings to the common actor data. The loader reads
 * np as the flag and npLeft, npRight, npTop and npBottom as the four insets. When absent, these
 * default to false and 0.
 */
package com.dradario.core.model;

/**
 * Stores information about image actor.
 */
public final class ImageModel extends ActorModel
{
    /**
     * The four insets are stored whatever this flag says; nothing here ties them to it.
     */
    private boolean ninepatch;
    private int     ninepatchLeft;
    private int     ninepatchRight;
    private int     ninepatchTop;
    private int     ninepatchBottom;
    /**
     * Raw src attribute text, null when absent.
     */
    private String  source;

    public final boolean isNinepatch()
    {
        return this.ninepatch;
    }

    public final void setNinepatch(boolean value)
    {
        this.ninepatch = value;
    }

    public final int getNinepatchLeft()
    {
        return this.ninepatchLeft;
    }

    public final void setNinepatchLeft(int value)
    {
        this.ninepatchLeft = value;
    }

    public final int getNinepatchRight()
    {
        return this.ninepatchRight;
    }

    public final void setNinepatchRight(int value)
    {
        this.ninepatchRight = value;
    }

    public final int getNinepatchTop()
    {
        return this.ninepatchTop;
    }

    public final void setNinepatchTop(int value)
    {
        this.ninepatchTop = value;
    }

    public final int getNinepatchBottom()
    {
        return this.ninepatchBottom;
    }

    public final void setNinepatchBottom(int value)
    {
        this.ninepatchBottom = value;
    }

    public final String getSource()
    {
        return this.source;
    }

    public final void setSource(String value)
    {
        this.source = value;
    }

    @Override
    public final String toString()
    {
        // Like the other subclasses, this prints only its own fields and leaves out the inherited
        // ones.
        return "ImageModel{" + "ninepatch=" + this.ninepatch + ", ninepatchLeft=" + this.ninepatchLeft + ", ninepatchRight=" +
               this.ninepatchRight + ", ninepatchTop=" + this.ninepatchTop + ", ninepatchBottom=" + this.ninepatchBottom + ", source='" +
               this.source + '\'' + '}';
    }
}
