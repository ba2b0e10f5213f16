/*
 * A NoteEvent with its own channel field, read by getChannel and changed only through setChannel.
 */
package com.dradario.guitar.player;

public final class ChannelNoteEvent extends NoteEvent {
    private int channel;

    public ChannelNoteEvent(long tick, long duration, int channel, int pitch, int track) {
        super(tick, duration, channel, pitch, track);
    }

    public final int getChannel() {
        return this.channel;
    }

    public final void setChannel(int channel) {
        this.channel = channel;
    }
}
