/*
 * Banner that shows the name of a delivered chord, or "Not found" when no usable chord is
 * delivered.
 */
package com.dradario.guitar.fretboard3;

import com.dradario.core.util.StringUtils;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.fretboard2.BannerStyle;
import com.dradario.guitar.fretboard2.LabeledBanner;

public final class ChordLabel extends LabeledBanner<Chord> {

    public ChordLabel(final BannerStyle style) {
        super(style);
        setText("Not found");
    }

    @Override
    public final void deliver(final Chord chord) {
        // A null chord and a chord with an empty name both fall back to the default text.
        if (null != chord && !StringUtils.isEmpty(chord.name)) {
            setText(chord.name);
        } else {
            setText("Not found");
        }
    }
}
