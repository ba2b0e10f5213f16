/*
 * Holds a tempo as microseconds per quarter note and converts it to beats per minute.
 */
package com.ralvarex.lib.event.meta;

import com.ralvarex.lib.event.MidiEvent;

/**
 * Set Tempo meta event (FF 51 03): microseconds per quarter note.
 */
public class Tempo extends MidiEvent {

  private final int mpqn;

  public Tempo(long tick, long delta, int mpqn) {
    super(tick, delta);
    this.mpqn = mpqn;
  }

  public int getMpqn() {
    return mpqn;
  }

  public float getBpm() {
    // For example, 500000 microseconds per quarter gives 120 bpm; zero gives infinity.
    return 60000000f / mpqn;
  }

  @Override
  protected int kind() {
    return 2;
  }

  @Override
  protected long key() {
    return mpqn;
  }
}
