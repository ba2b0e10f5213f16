/*
 * Adds font name, face and size to the common actor data for Label tags. The strings stay null and
 * the size 0 when the XML omits them.
 */
package com.dradario.core.model;

/**
 * Stores information about label actor.
 */
public final class LabelModel extends ActorModel
{
    private String fontName;
    private String fontFace;
    private int    fontSize;

    public final String getFontName()
    {
        return this.fontName;
    }

    public final void setFontName(String value)
    {
        this.fontName = value;
    }

    public final void setFontFace(String value)
    {
        this.fontFace = value;
    }

    public final void setFontSize(int value)
    {
        this.fontSize = value;
    }

    @Override
    public final String toString()
    {
        return "LabelModel{" + "fontName='" + this.fontName + '\'' + ", fontFace='" + this.fontFace + '\'' + ", fontSize=" + this.fontSize + '}';
    }
}
