/*
 * Final stage of the tutorial item pipeline, handing each ToggleableItem to the presenter's
 * handleInputEvent; any other game item is dropped.
 */
package com.dradario.guitar.chordgame.tutorial;

import rx.Subscriber;

import com.dradario.guitar.chordgame.GameItem;
import com.dradario.guitar.chordgame.ToggleableItem;

public final class TutorialEventSubscriber extends Subscriber {
    @Override
    public final void onError(Throwable e) {
        // Errors are only printed; the stream ends and no view is told.
        e.printStackTrace();
    }

    @Override
    public final void onCompleted() {
    }

    @Override
    public final void onNext(Object value) {
        GameItem item = (GameItem)value;
        if(item instanceof ToggleableItem) {
            TutorialPresenter.handleInputEvent(this.presenter, (ToggleableItem)item);
        }

    }

    TutorialEventSubscriber(TutorialPresenter presenter) {
        this.presenter = presenter;
    }

    final TutorialPresenter presenter;
}
