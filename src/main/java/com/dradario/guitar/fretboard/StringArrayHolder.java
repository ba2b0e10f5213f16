/*
 * Keeps the guitar layout given at construction alongside the array of chord string controllers,
 * which stays null until it is set.
 */
package com.dradario.guitar.fretboard;

import com.dradario.guitar.fretboard.model.GuitarType;

public final class StringArrayHolder {

   
    private ChordStringController strings[];
    private GuitarType layout;

    public StringArrayHolder(GuitarType layout) {
        this.layout = layout;
    }

    
    public final ChordStringController[] getStrings() {
        return strings;
    }

    
    /**
     * A null argument is ignored, so the previous array stays in place.
     */
    public final void setStrings(ChordStringController[] strings) {
        if (null != strings) {
            this.strings = strings;
        }
    }

    
    public final GuitarType getLayout() {
        return layout;
    }

}
