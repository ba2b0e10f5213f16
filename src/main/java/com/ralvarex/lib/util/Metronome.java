/*
 * Tracks bar and beat position as tick counts are fed to advance. The time signature's meter picks
 * the ticks per beat relative to the base ticks per quarter note, and its numerator sets how many
 * beats make a bar. baseTicks must be set before setTimeSignature runs, because the switch reads
 * it.
 */
package com.ralvarex.lib.util;

public final class Metronome extends com.ralvarex.lib.event.MidiEvent {

  private com.ralvarex.lib.event.meta.TimeSignature timeSignature;
  private int baseTicks;
  private int beat;
  private int bars;
  private int ticksPerBeat;
  private double accumulator;

  @Override
  public int compareTo(Object arg0) {
    return 0;
  }

  public Metronome(com.ralvarex.lib.event.meta.TimeSignature timeSignature, int ticksPerQuarterNote) {
    super(0L, 0L);

    baseTicks = ticksPerQuarterNote;
    setTimeSignature(timeSignature);
    bars = 1;
  }

  public void setTimeSignature(com.ralvarex.lib.event.meta.TimeSignature ts) {

    this.timeSignature = ts;
    beat = 0;

    switch(ts.getMeter()) {
      // Meters other than these four leave ticksPerBeat unchanged.
      case 24: ticksPerBeat = baseTicks;
      break;
      case 12: ticksPerBeat = baseTicks / 2;
      break;
      case 48: ticksPerBeat = baseTicks * 2;
      break;
      case 96: ticksPerBeat = baseTicks * 4;
      break;
    }

  }

  public boolean advance(double ticks) {
    accumulator = accumulator + ticks;

    // At most one beat counts per call: with 480 ticks per beat, 400 stored and 200 added, 120
    // carry over and one beat is counted.
    if (accumulator >= ticksPerBeat) {
      accumulator = accumulator % ticksPerBeat;

      beat = (beat + 1) % timeSignature.getNumerator();
      if (beat == 0) bars ++;

      return true;
    }

    return false;
  }

  public int getBeat() {
    return beat + 1;
  }

  @Override
  public String toString() {
    return "Metronome: " + bars + "\t" + (beat + 1);
  }
}
