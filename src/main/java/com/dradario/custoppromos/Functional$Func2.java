/*
 * Two-argument function base; curried fixes the first argument and returns the remaining
 * one-argument function.
 */
package com.dradario.custoppromos;

public abstract class Functional$Func2<I1, I2, O> {
  public Functional$Func1<I2, O> curried(final I1 input) {
    return new Functional$Func2$1<>(this, input);
  }

  public abstract O call(I1 i1, I2 i2);
}
