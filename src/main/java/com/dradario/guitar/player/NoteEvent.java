/*
 * A NoteOn that also stores the index of its source track, which EngineRunner sets with setTrack
 * before dispatch.
 */
package com.dradario.guitar.player;

public class NoteEvent extends com.ralvarex.lib.event.NoteOn {

    private int track;

    public NoteEvent(long tick, long duration, int channel, int pitch, int track) {
        super(tick, duration, channel, pitch, track);
    }

    public final int getTrack() {
        return this.track;
    }

    public final void setTrack(int track) {
        this.track = track;
    }
}
