package com.dradario.guitar.di.factory;

import com.dradario.core.prefs.AppConfig;
import com.dradario.guitar.audio.SoundTarget;
import com.dradario.guitar.practice.presenter.PracticePresenter;
import com.dradario.guitar.practice.presenter.PracticeView;
import com.dradario.guitar.practice.presenter.SoloRepositoryImpl;
import com.dradario.guitar.storage.AppComponent;
import com.dradario.guitar.storage.AppPreferences;
import com.dradario.guitar.support.FingeringResolver;

/**
 * Module of the solo screen's subcomponent: the practice presenter over the lessons.
 */
public final class ScreenModule {

    /**
     * Each call builds a new presenter over a new lesson repository.
     */
    public static PracticeView providePracticeView(
            AppComponent resolver,
            FingeringResolver notes,
            AppConfig config,
            AppPreferences settings,
            SoundTarget soundPlayer
    ) {
        return new PracticePresenter(new SoloRepositoryImpl(resolver, notes, config, settings), soundPlayer);
    }
}
