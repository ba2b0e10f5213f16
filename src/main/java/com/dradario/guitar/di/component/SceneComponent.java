package com.dradario.guitar.di.component;

import com.dradario.guitar.di.factory.ResolverModule;
import com.dradario.guitar.di.factory.ScreenModule;
import com.dradario.guitar.di.module.ChooseGuitarModule;
import com.dradario.guitar.l.c.menu.MainMenuScreen;
import com.dradario.guitar.practice.presenter.SoloModeScreen;
import com.dradario.guitar.screen2.ChooseGuitarScreen;

/**
 * The game's component over GameModule (built by SceneComponentBuilder), with one subcomponent per
 * screen module; each fills its screen's fields.
 */
public interface SceneComponent extends GuitarComponent {

    ChooseGuitarComponent plus(ChooseGuitarModule module);

    MenuComponent plus(ResolverModule module);

    SoloComponent plus(ScreenModule module);

    interface ChooseGuitarComponent {
        void inject(ChooseGuitarScreen screen);
    }

    interface MenuComponent {
        void inject(MainMenuScreen screen);
    }

    interface SoloComponent {
        void inject(SoloModeScreen screen);
    }
}
