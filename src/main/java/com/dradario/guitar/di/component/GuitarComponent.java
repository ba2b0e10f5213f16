package com.dradario.guitar.di.component;

import com.dradario.guitar.chordgame.presenter.ChordsGameView;
import com.dradario.guitar.chordgame.tutorial.TutorialHandView;
import com.dradario.guitar.di.factory.GuitarModule;

/**
 * The part of the scene component that the chord game takes: the subcomponent over GuitarModule.
 */
public interface GuitarComponent {

    ChordsComponent plus(GuitarModule module);

    /**
     * The chord game screen and its tutorial.
     */
    interface ChordsComponent {
        void inject(ChordsGameView view);

        void inject(TutorialHandView view);
    }
}
