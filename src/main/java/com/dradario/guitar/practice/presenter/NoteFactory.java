package com.dradario.guitar.practice.presenter;

import com.dradario.guitar.player.ChannelNoteEvent;

final class NoteFactory
{
    static ChannelNoteEvent createNote(com.d.a.a.g pitch, int track)
    {
        int note = pitch.d();
        int tick = pitch.e();
        int channel = pitch.c();
        int level = pitch.f();
        int duration = pitch.g();
        ChannelNoteEvent event = new ChannelNoteEvent(note, tick, channel, level, duration);
        event.setTrack(track);
        // Overrides the channel read from the pitch: track 1 becomes channel 0, track 2 becomes
        // channel 1.
        event.setChannel(track - 1);
        return event;
    }
}
