/*
 * Holds a note-off's channel and note; its key packs the channel above the note, so offs at one
 * tick sort by channel, then note, and repeats of one note compare equal.
 */
package com.ralvarex.lib.event;

/**
 * A note-off: status 0x8n, or 0x9n with velocity 0.
 */
public class NoteOff extends MidiEvent {

  private final int channel;
  private final int noteValue;

  public NoteOff(long tick, long delta, int channel, int noteValue) {
    super(tick, delta);
    this.channel = channel;
    this.noteValue = noteValue;
  }

  public int getChannel() {
    return channel;
  }

  public int getNoteValue() {
    return noteValue;
  }

  @Override
  protected int kind() {
    return 3;
  }

  @Override
  protected long key() {
    return (channel << 8) | noteValue;
  }
}
