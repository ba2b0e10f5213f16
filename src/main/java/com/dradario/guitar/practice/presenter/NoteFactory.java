/*
 * Builds a ChannelNoteEvent from a NoteOn event and tags it with a track number.
 */
package com.dradario.guitar.practice.presenter;

import com.dradario.guitar.player.ChannelNoteEvent;
import com.ralvarex.lib.event.NoteOn;

final class NoteFactory
{
    static ChannelNoteEvent createNote(NoteOn pitch, int track)
    {
        long note = pitch.getTick();
        long tick = pitch.getDelta();
        int channel = pitch.getChannel();
        int level = pitch.getNoteValue();
        int duration = pitch.getVelocity();
        ChannelNoteEvent event = new ChannelNoteEvent(note, tick, channel, level, duration);
        event.setTrack(track);
        // The channel read from the NoteOn is replaced by track minus one, so track 1 gives
        // channel 0 and track 2 gives channel 1.
        event.setChannel(track - 1);
        return event;
    }
}
