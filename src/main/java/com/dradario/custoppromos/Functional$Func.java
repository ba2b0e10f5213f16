/*
 * Zero-argument function that returns a value; Functional$Func1.curried produces these.
 */
package com.dradario.custoppromos;

public interface Functional$Func<O> {
  O call();
}
