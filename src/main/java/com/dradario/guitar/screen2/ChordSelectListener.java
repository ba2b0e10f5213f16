/*
 * Bridges the fretboard's chord selection callbacks to the screen's chord broadcaster. A selected
 * chord is delivered to every registered listener, and clearing delivers null. Only chords with a
 * non-empty name are also logged to analytics.
 */
package com.dradario.guitar.screen2;

import com.dradario.analytics.AnalystBuilder;
import com.dradario.core.util.StringUtils;
import com.dradario.guitar.chords.Chord;
import com.dradario.guitar.fretboard3.ChordSelectionListener;

import java.util.HashMap;

final class ChordSelectListener implements ChordSelectionListener {
    final ChordsFindScreen screen;

    ChordSelectListener(ChordsFindScreen paramChordsFindScreen) {
        this.screen = paramChordsFindScreen;
    }

    @Override
    public final void onChordSelected(final Chord chord) {
        this.screen.chordListeners.deliver(chord);
        if (!StringUtils.isEmpty(chord.name)) {
            AnalystBuilder.getInstance().
                    add("finder_chord", new HashMap<String, String>() {{
                put("chord", chord.name);
            }});
        }
    }

    @Override
    public final void onClear() {
        // Listeners receive null as the signal that the selection was cleared.
        this.screen.chordListeners.deliver(null);
    }
}
