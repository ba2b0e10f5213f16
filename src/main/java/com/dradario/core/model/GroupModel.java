/*
 * Actor model for a Group tag; its children list holds the models parsed directly inside the
 * group, in document order.
 */
package com.dradario.core.model;

import java.util.List;

/**
 * Stores information about group actor with children.
 */
public final class GroupModel extends ActorModel
{
    /**
     * Null until the loader sets it; an empty group gets an empty list.
     */
    private List<ActorModel> children;

    public final void setChildren(List<ActorModel> value)
    {
        this.children = value;
    }

    @Override
    public final String toString()
    {
        return "GroupModel{" + "children=" + this.children + '}';
    }
}
