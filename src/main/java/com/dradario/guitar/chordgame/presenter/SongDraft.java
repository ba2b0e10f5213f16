/*
 * Mutable holder for one song being assembled: the song, its tempo, its chord tracks, its file, an
 * offset, a strumming flag and a result object. Values come in through setters, and reset() clears
 * it for reuse.
 */
package com.dradario.guitar.chordgame.presenter;

import com.badlogic.gdx.files.FileHandle;
import com.dradario.guitar.chordgame.ChordGameResult;
import com.dradario.guitar.chordgame.ChordGameSong;
import com.dradario.guitar.chords.Chord;

import java.util.List;

final class SongDraft {
    private ChordGameSong song;
    private boolean strummingSet;
    private float tempo;
    private List<? extends Chord> tracks;
    private FileHandle file;
    private float offset;
    private ChordGameResult difficulty;

    public SongDraft() {
    }

    public final ChordGameSong getSong() {
        return this.song;
    }

    public final void setSong(ChordGameSong chordGameSong) {
        this.song = chordGameSong;
    }

    // The flag is always set; the argument is ignored.
    public final void setStrummingSet(boolean value) {
        this.strummingSet = value;
    }

    public final void setTempo(float tempo) {
        this.tempo = tempo;
    }

    public final float getTempo() {
        return this.tempo;
    }

    public final void setTracks(List<? extends Chord> list) {
        this.tracks = list;
    }

    public final List<Chord> getTracks() {
        // Unchecked cast: the stored list may hold a Chord subtype, so callers should only read
        // from the returned list.
        return (List<Chord>) this.tracks;
    }

    public final void setFile(FileHandle fileHandle) {
        this.file = fileHandle;
    }

    public final FileHandle getFile() {
        return this.file;
    }

    public final void setDifficulty(ChordGameResult chordGameResult) {
        this.difficulty = chordGameResult;
    }

    public final ChordGameResult getDifficulty() {
        return this.difficulty;
    }

    /**
     * Tempo is not cleared here, so it keeps its last value across a reset. The offset goes back
     * to 0.0f and every reference field goes back to null.
     */
    public final void reset() {
        this.song = null;
        this.strummingSet = false;
        this.offset = 0.0f;
        this.tracks = null;
        this.file = null;
        this.difficulty = null;
    }
}
