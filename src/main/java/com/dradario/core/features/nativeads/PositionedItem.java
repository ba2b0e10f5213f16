/*
 * An item with a name, a title and a mutable list position.
 */
package com.dradario.core.features.nativeads;

public interface PositionedItem {
    String getName();
    String getTitle();
    int getPosition();
    void setPosition(int position);
}
