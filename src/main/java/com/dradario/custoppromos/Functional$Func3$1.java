/*
 * Result of Functional$Func3.curried: it holds the first argument, so call(b, c) runs func.call(a,
 * b, c). Being a Func2, it can be curried again.
 */
package com.dradario.custoppromos;

class Functional$Func3$1<I1, I2, I3, O> extends Functional$Func2<I2, I3, O> {
  final Functional$Func3<I1, I2, I3, O> func;
  final I1 input;

  Functional$Func3$1(final Functional$Func3<I1, I2, I3, O> func, final I1 input) {
    super();
    this.func = func;
    this.input = input;
  }

  public O call(I2 i2, I3 i3) {
    return func.call(input, i2, i3);
  }
}
