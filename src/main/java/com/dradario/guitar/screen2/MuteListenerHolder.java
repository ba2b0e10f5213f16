/*
 * Stateless singleton that listens to fret changes only to log a "finder_mute" analytics event
 * when the string index is -1; it ignores every other change.
 */
package com.dradario.guitar.screen2;

import com.dradario.analytics.AnalystBuilder;
import com.dradario.guitar.fretboard3.FretChangeListener;

final class MuteListenerHolder implements FretChangeListener {
    private static final MuteListenerHolder instance = new MuteListenerHolder();

    private MuteListenerHolder() {
    }

    public static FretChangeListener getInstance() {
        return instance;
    }

    @Override
    public final void onFretChanged(int stringIndex, int fret) {
        if (stringIndex == -1) {
            AnalystBuilder.getInstance().add("finder_mute");
        }
    }
}
