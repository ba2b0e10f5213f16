package com.ralvarex.lib.event;

import java.util.concurrent.atomic.AtomicLong;

/**
 * An event of a MIDI track at an absolute tick. Events order by tick; events at the same tick
 * keep the order in which they were created (file order), so a sorted set holds every one.
 */
public abstract class MidiEvent implements Comparable {

  private static final AtomicLong created = new AtomicLong();

  protected long tick;
  protected long delta;
  private final long order;

  public MidiEvent(long tick, long delta) {
    this.tick = tick;
    this.delta = delta;
    this.order = created.getAndIncrement();
  }

  public long getTick() {
    return tick;
  }

  /**
   * Ticks since the previous event of the track.
   */
  public long getDelta() {
    return delta;
  }

  @Override
  public int compareTo(Object other) {
    MidiEvent event = (MidiEvent) other;
    if (tick != event.tick) {
      return tick < event.tick ? -1 : 1;
    }
    return Long.compare(order, event.order);
  }
}
