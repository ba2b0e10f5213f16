/*
 * Holds the layout and display attributes common to every scene actor; subclasses add the fields
 * specific to their type. It is a plain mutable bean with no checks, so values arrive exactly as
 * the loader parsed them. Several fields, such as originX, scaleY, paddingTop and paddingBottom,
 * have a setter but no getter.
 */
package com.dradario.core.model;

/**
 * POJO to store common data about actors
 */
public class ActorModel
{
    /**
     * Key in the loader's name index; null when the XML has no name attribute.
     */
    private String  name;
    private float   x;
    private float   y;
    private float   originX;
    private float   originY;
    /**
     * The loader defaults both scales to 1 when absent, while the field default is 0.
     */
    private float   scaleX;
    private float   scaleY;
    private float   paddingLeft;
    private float   paddingRight;
    private float   paddingTop;
    private float   paddingBottom;
    private float   width;
    private float   height;
    /**
     * Bitwise OR of Align flags, or 0 when no alignment is given.
     */
    private int     align;
    private boolean correctable;
    /**
     * The loader sets this to true when the attribute is absent; the field default is false.
     */
    private boolean visible;
    /**
     * Raw color text from the XML, stored without parsing.
     */
    private String  color;

    public final String getName()
    {
        return this.name;
    }

    public final void setName(String value)
    {
        this.name = value;
    }

    public final float getWidth()
    {
        return this.width;
    }

    public final void setWidth(float value)
    {
        this.width = value;
    }

    public final float getHeight()
    {
        return this.height;
    }

    public final void setHeight(float value)
    {
        this.height = value;
    }

    public final float getX()
    {
        return this.x;
    }

    public final void setX(float value)
    {
        this.x = value;
    }

    public final float getY()
    {
        return this.y;
    }

    public final void setY(float value)
    {
        this.y = value;
    }

    public final int getAlign()
    {
        return this.align;
    }

    public final void setAlign(int value)
    {
        this.align = value;
    }

    public final boolean isVisible()
    {
        return this.visible;
    }

    public final void setVisible(boolean value)
    {
        this.visible = value;
    }

    public final void setOriginX(float value)
    {
        this.originX = value;
    }

    public final void setOriginY(float value)
    {
        this.originY = value;
    }

    public final String getColor()
    {
        return this.color;
    }

    public final void setColor(String value)
    {
        this.color = value;
    }
    public final void setScaleY(float value)
    {
        this.scaleY = value;
    }
    public final float getScaleX()
    {
        return this.scaleX;
    }

    public final void setScaleX(float value)
    {
        this.scaleX = value;
    }

    public final float getPaddingRight()
    {
        return this.paddingRight;
    }

    public final void setPaddingBottom(float value)
    {
        this.paddingBottom = value;
    }

    public final void setPaddingTop(float value)
    {
        this.paddingTop = value;
    }

    public final void setPaddingRight(float value)
    {
        this.paddingRight = value;
    }

    public final float getPaddingLeft()
    {
        return this.paddingLeft;
    }

    public final void setPaddingLeft(float value)
    {
        this.paddingLeft = value;
    }

    @Override
    public String toString()
    {
        // Prints the common fields except the four paddings.
        return "ActorModel{" + "name='" + this.name + '\'' + ", x=" + this.x + ", y=" + this.y + ", originX=" + this.originX + ", originY=" +
               this.originY + ", scaleX=" + this.scaleX + ", scaleY=" + this.scaleY + ", width=" + this.width + ", height=" + this.height +
               ", align=" + this.align + ", correctable=" + this.correctable + ", visible=" + this.visible + ", color=" + this.color + '}';
    }
}
