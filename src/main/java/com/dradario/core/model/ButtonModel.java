/*
 * Adds six drawable names for the button states to the common actor data. Each is taken verbatim
 * from the matching XML attribute and is null when absent. over, checkedOver and disabled can be
 * set but have no getters here.
 */
package com.dradario.core.model;

public final class ButtonModel extends ActorModel
{
    private String up;
    private String down;
    private String over;
    private String checked;
    private String checkedOver;
    private String disabled;

    public final String getUp()
    {
        return this.up;
    }

    public final void setUp(String value)
    {
        this.up = value;
    }

    public final String getDown()
    {
        return this.down;
    }

    public final void setDown(String value)
    {
        this.down = value;
    }

    public final void setOver(String value)
    {
        this.over = value;
    }

    public final String getChecked()
    {
        return this.checked;
    }

    public final void setChecked(String value)
    {
        this.checked = value;
    }

    public final void setCheckedOver(String value)
    {
        this.checkedOver = value;
    }

    public final void setDisabled(String value)
    {
        this.disabled = value;
    }

    @Override
    public final String toString()
    {
        // Replaces the parent's output entirely, so the name, position and other common fields do
        // not appear.
        return "ButtonModel{" + "up='" + this.up + '\'' + ", down='" + this.down + '\'' + ", over='" + this.over + '\'' + ", checked='" +
               this.checked + '\'' + ", checkedOver='" + this.checkedOver + '\'' + ", disabled='" + this.disabled + '\'' + '}';
    }
}
