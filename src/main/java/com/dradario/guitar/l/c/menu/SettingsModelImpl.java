/*
 * SettingsModel backed by AppPreferences. Most methods forward to a matching preference accessor.
 * The click counter is kept as an int under the "need_facebook" key in getPrefs(), and the
 * handedness and instrument getters throw if the stored value is null.
 */
package com.dradario.guitar.l.c.menu;

import com.dradario.guitar.fretboard.model.GuitarType;
import com.dradario.guitar.fretboard.model.Handedness;
import com.dradario.guitar.storage.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsModelImpl implements SettingsModel {

    private final AppPreferences settings;
    /**
     * Preference key shared by getFacebookClicks and setFacebookClicks.
     */
    private static String needFacebookKey = "need_facebook";

    public static final ModelConstructorTag Companion = new ModelConstructorTag((byte)0);


    public SettingsModelImpl(AppPreferences settings)
    {
        Intrinsics.checkParameterIsNotNull(settings, "settings");
        this.settings = settings;
    }

    @Override
    public void setMoreAppsShown(boolean shown) {
        this.settings.setMoreApps(shown);
    }

    @Override
    public boolean isMoreApps() {
        return this.settings.isMoreApps();
    }

    @Override
    public boolean wasAppClicked() {
        return this.settings.wasAppClicked();
    }

    @Override
    public int getFacebookClicks() {
        // Returns 0 when nothing has been stored under the key.
        return this.settings.getPrefs().getInt(needFacebookKey, 0);
    }

    @Override
    public void setFacebookClicks(int clicks) {
        // flush() writes the new count right away, so it survives a restart.
        this.settings.getPrefs().putInt(needFacebookKey, clicks).flush();
    }

    @Override
    public Handedness getHandedness() {
        Handedness musician = this.settings.getMusician();
        // Throws IllegalStateException if AppPreferences returns a null handedness.
        Intrinsics.checkExpressionValueIsNotNull(musician, "settings.musician");
        return musician;
    }

    @Override
    public void setHandedness(Handedness musician) {
        Intrinsics.checkParameterIsNotNull(musician, "musician");
        this.settings.setMusician(musician);
    }

    @Override
    public boolean isStrumming() {
        return this.settings.isStrumming(true);
    }

    @Override
    public void setStrumming(boolean enabled) {
        this.settings.setStrumming(enabled);
    }

    @Override
    public GuitarType getInstrument() {
        GuitarType instrument = this.settings.getGuitar();
        Intrinsics.checkExpressionValueIsNotNull(instrument, "settings.instrument");
        return instrument;
    }
}
