/*
 * Holds a note-on's channel, note and velocity; at one tick, note-ons sort after every other kind.
 */
package com.ralvarex.lib.event;

/**
 * A note-on channel event (status 0x9n) with a velocity above zero.
 */
public class NoteOn extends MidiEvent {

  private final int channel;
  private final int noteValue;
  private final int velocity;

  public NoteOn(long tick, long delta, int channel, int noteValue, int velocity) {
    super(tick, delta);
    this.channel = channel;
    this.noteValue = noteValue;
    this.velocity = velocity;
  }

  public int getChannel() {
    return channel;
  }

  public int getNoteValue() {
    return noteValue;
  }

  public int getVelocity() {
    return velocity;
  }

  @Override
  protected int kind() {
    return 4;
  }

  @Override
  protected long key() {
    // For example, channel 1, note 60 and velocity 100 give 65536 + 15360 + 100 = 80996.
    return (channel << 16) | (noteValue << 8) | velocity;
  }
}
