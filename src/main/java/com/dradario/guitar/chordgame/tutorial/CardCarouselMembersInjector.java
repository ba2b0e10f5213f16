/*
 * Dagger members injector that fills a TutorialHandView's presenter field from a
 * Provider<ResultView>; instances come from create.
 */
package com.dradario.guitar.chordgame.tutorial;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CardCarouselMembersInjector implements MembersInjector {

    private final Provider<ResultView> provider;


    @Override
    public final void injectMembers(Object instance) {
        // An instance of another type fails this cast with ClassCastException before the null
        // check is reached.
        TutorialHandView view = (TutorialHandView) instance;
        if (view == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is asked again on every injection.
            view.presenter = this.provider.get();
        }
    }

    private CardCarouselMembersInjector(Provider<ResultView> presenter) {
        assert presenter != null;

        this.provider = presenter;
    }

    public static MembersInjector<TutorialHandView> create(Provider<ResultView> presenter) {
        return new CardCarouselMembersInjector(presenter);
    }
}
