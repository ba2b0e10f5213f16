/*
 * Three-argument function base; chained curried calls reduce it step by step to a zero-argument
 * Functional$Func.
 */
package com.dradario.custoppromos;

public abstract class Functional$Func3<I1, I2, I3, O> {
  public Functional$Func2<I2, I3, O> curried(final I1 input) {
    return new Functional$Func3$1<>(this, input);
  }

  public abstract O call(I1 i1, I2 i2, I3 i3);
}
