/*
 * Callbacks for playback controls: seek to a position, play, pause and stop.
 */
package com.dradario.bundle;

public interface PlayerListener {
    public void onSeek(int position);

    public void onPlay();

    public void onPause();

    public void onStop();
}
