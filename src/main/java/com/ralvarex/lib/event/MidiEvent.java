package com.ralvarex.lib.event;

/**
 * An event of a MIDI track at an absolute tick. Events order by tick, then by kind (time
 * signature, tempo, note-off, note-on) and content; events alike in all of these compare as equal,
 * so a sorted set keeps one of them.
 */
public abstract class MidiEvent implements Comparable {

  protected long tick;
  protected long delta;

  public MidiEvent(long tick, long delta) {
    this.tick = tick;
    this.delta = delta;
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

  /**
   * Rank of the event's kind among events of one tick.
   */
  protected int kind() {
    return 0;
  }

  /**
   * The content that tells events of one kind apart.
   */
  protected long key() {
    return 0L;
  }

  @Override
  public int compareTo(Object other) {
    MidiEvent event = (MidiEvent) other;
    if (tick != event.tick) {
      return tick < event.tick ? -1 : 1;
    }
    if (kind() != event.kind()) {
      return kind() < event.kind() ? -1 : 1;
    }
    return Long.compare(key(), event.key());
  }
}
