/*
 * Consumer of ChordGameSong that also receives click, long-click and dismiss callbacks for a song.
 */
package com.dradario.bundle;

import com.dradario.guitar.chordgame.ChordGameSong;

public interface SongActionListener
extends Consumer<ChordGameSong> {
    public void onSongClicked(ChordGameSong song);

    public void onSongLongClicked(ChordGameSong song);

    public void onSongDismissed(ChordGameSong song);
}
