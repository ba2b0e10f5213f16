/*
 * Holds the state of one touch pointer: the entity it hit, whether it is pressed, its fret and its
 * position. Events are reused through reset, which the constructor also calls, so a new event and
 * a reset one look the same.
 */
package com.dradario.guitar.touch;

import com.badlogic.gdx.utils.Pool;

/**
 * Represents touch event.
 * To be kept in a pool.
 *
 * @param <T> entity
 */
public final class TouchEvent<T> implements Pool.Poolable {

  public T entity;
  public boolean pressed;
  public int fret;
  public int x;
  public int y;

  public TouchEvent() {
    reset();
  }

  @Override
  public void reset() {
    entity = null;
    pressed = false;
    // -1 stays apart from 0, which callers pass as a real fret.
    fret = -1;
    x = 0;
    y = 0;
  }

  public void set(T entity, int x, int y, int fret) {
    this.entity = entity;
    this.pressed = true;
    this.fret = fret;
    this.x = x;
    this.y = y;
  }

  public TouchEvent copyFrom(TouchEvent<T> value) {
    // A null source leaves this event unchanged and still returns it.
    if (value != null) {
      entity = value.entity;
      pressed = value.pressed;
      fret = value.fret;
      x = value.x;
      y = value.y;
    }
    return this;
  }

  @Override
  public String toString() {
    return "TouchEvent{" +
        "isPressed=" + pressed +
        ", x=" + x +
        ", y=" + y +
        ", fret=" + fret +
        ", entity=" + entity +
        '}';
  }

}
