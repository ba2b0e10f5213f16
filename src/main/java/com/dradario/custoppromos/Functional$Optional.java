/*
 * Wraps a value that may be null; let, get and map act on it only when it is present, and map
 * chains into a new wrapper.
 */
package com.dradario.custoppromos;

public final class Functional$Optional<T> {
  /**
   * Shared empty instance that map returns whenever the wrapped value is null.
   */
  public static Functional$Optional NULL = new Functional$Optional(null);
  private T value;

  public static final <T> Functional$Optional<T> nil() {
    return new Functional$Optional(null);
  }

  public static <T> Functional$Optional<T> opt(T value) {
    return new Functional$Optional(value);
  }

  private Functional$Optional(T value) {
    this.value = value;
  }

  /**
   * Runs the function only for a present value and drops its result; a null function throws even
   * when the value is absent.
   */
  public final void let(Functional$Func1<T, Void> function) {
    if (function == null) {
       throw new IllegalArgumentException();
    } else {
      if (value != null) {
        function.call(value);
      }

    }
  }

  /**
   * Since the default must be non-null, get never returns null: on an empty wrapper, get("x")
   * gives "x".
   */
  public final T get(T defaultValue) {
    if (defaultValue == null) {
      throw new IllegalArgumentException("Default value can\'t be null");
    } else {
      return value != null ? value : defaultValue;
    }
  }

  public final <V> Functional$Optional<V> map(Functional$Func1<T, V> action) {
    if (action == null) {
      throw new IllegalArgumentException();
    } else {
      Functional$Optional result;
      if (value != null) {
        // If the action returns null, opt wraps that null, so the result is empty.
        result = opt(action.call(value));
      } else {
        result = NULL;
      }

      return (Functional$Optional<V>)result;
    }
  }
}
