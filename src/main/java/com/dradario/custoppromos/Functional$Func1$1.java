/*
 * Result of Functional$Func1.curried: it keeps the function and its bound argument, and each call
 * runs the function on that same stored argument.
 */
package com.dradario.custoppromos;

class Functional$Func1$1<I, O> implements Functional$Func<O> {
  final Functional$Func1<I, O> func;
  final I input;

  Functional$Func1$1(final Functional$Func1<I, O> func, final I input) {
    super();
    this.func = func;
    this.input = input;
  }

  public O call() {
    return func.call(input);
  }
}
