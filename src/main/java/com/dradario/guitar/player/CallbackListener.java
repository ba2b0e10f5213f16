/*
 * Adapts three RxJava Action1 callbacks to PlaybackListener, passing each callback's argument
 * unchanged to the matching action.
 */
package com.dradario.guitar.player;

import rx.functions.Action1;

public final class CallbackListener implements PlaybackListener {

    final Action1<Boolean> onStart;
    final Action1<NoteEvent> onEvent;
    final Action1<Boolean> onFinish;

    /**
     * The actions are not null-checked, so a null one throws when its callback fires.
     */
    CallbackListener(Action1<Boolean> onStart, Action1<NoteEvent> onEvent,
                     Action1<Boolean> onFinish) {
        this.onStart = onStart;
        this.onEvent = onEvent;
        this.onFinish = onFinish;
    }

    @Override
    public final void onStart(boolean isFirstPlay) {
        onStart.call(isFirstPlay);
    }

    @Override
    public final void onEvent(NoteEvent event) {
        onEvent.call(event);
    }

    @Override
    public final void onFinish(boolean isDone) {
        onFinish.call(isDone);
    }
}
