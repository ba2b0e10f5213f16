package com.dradario.guitar.touch;

import com.badlogic.gdx.utils.Array;

/**
 * Reusable TouchEvent array, keyed by pointerId.
 * Gives away different TouchEvent objects for each pointerId.
 * Frees touch event(s) on request.
 */
public final class TouchEventPool<T> {

  /**
   * Unordered array with starting room for 20 events. Released slots are reset in place, not
   * removed.
   */
  private final Array<TouchEvent<T>> events = new Array<TouchEvent<T>>(false, 20);

  public TouchEvent<T> obtain(int pointer) {
    Array<TouchEvent<T>> events = this.events;
    // A pointer at or beyond size gets a new event appended at the end. With 2 events stored,
    // pointer 5 receives index 2.
    if (pointer >= events.size) {
      // unknown pointers get a new event appended at the end
      pointer = events.size;
      events.ensureCapacity(pointer);
      events.insert(pointer, new TouchEvent<T>());
    }
    return events.get(pointer);
  }

  /**
   * Reset in place, so the slot stays in the array and reads as not pressed.
   */
  public static void release(TouchEvent item) {
    if (item != null) {
      item.reset();
    }
  }

  public Array<TouchEvent<T>> getEvents() {
    return events;
  }

}
