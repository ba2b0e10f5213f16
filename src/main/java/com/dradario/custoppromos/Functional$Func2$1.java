/*
 * Result of Functional$Func2.curried: it keeps the first argument fixed, so call(b) runs
 * func.call(a, b) and leaves a one-argument function.
 */
package com.dradario.custoppromos;

class Functional$Func2$1<I1, I2, O> extends Functional$Func1<I2, O> {
  final Functional$Func2<I1, I2, O> func;
  final I1 input;

  Functional$Func2$1(final Functional$Func2<I1, I2, O> func, final I1 input) {
    super();
    this.func = func;
    this.input = input;
  }

  public O call(I2 i2) {
    return func.call(input, i2);
  }
}
