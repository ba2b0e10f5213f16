/*
 * One-argument function base; curried binds the argument now and returns a Functional$Func that
 * calls later.
 */
package com.dradario.custoppromos;

public abstract class Functional$Func1<I, O> {
  public Functional$Func<O> curried(final I input) {
    return new Functional$Func1$1<>(this, input);
  }
  
  public abstract O call(I i1);
}
