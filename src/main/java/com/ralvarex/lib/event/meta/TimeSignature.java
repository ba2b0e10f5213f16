package com.ralvarex.lib.event.meta;

import com.ralvarex.lib.event.MidiEvent;

/**
 * Time Signature meta event (FF 58 04 nn dd cc bb). The meter is cc, MIDI clocks per beat
 * (24 per quarter note); the denominator is stored as a power of two (dd).
 */
public class TimeSignature extends MidiEvent {

  private final int numerator;
  private final int denominatorPower;
  private final int meter;

  /**
   * 4/4 with a beat of one quarter note, the default of a file without a time signature.
   */
  public TimeSignature() {
    this(0L, 0L, 4, 2, 24);
  }

  public TimeSignature(long tick, long delta, int numerator, int denominatorPower, int meter) {
    super(tick, delta);
    this.numerator = numerator;
    this.denominatorPower = denominatorPower;
    this.meter = meter;
  }

  public int getNumerator() {
    return numerator;
  }

  public int getDenominator() {
    return 1 << denominatorPower;
  }

  public int getMeter() {
    return meter;
  }

  @Override
  protected int kind() {
    return 1;
  }

  @Override
  protected long key() {
    return (numerator << 16) | (denominatorPower << 8) | meter;
  }
}
