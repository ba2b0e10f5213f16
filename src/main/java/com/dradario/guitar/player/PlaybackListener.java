/*
 * Callbacks for playback start, for each note event, and for finish.
 */
package com.dradario.guitar.player;

public interface PlaybackListener {
    void onStart(boolean isFirstPlay);
    void onEvent(NoteEvent event);
    void onFinish(boolean isDone);
}
