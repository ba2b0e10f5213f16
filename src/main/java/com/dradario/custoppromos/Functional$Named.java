/*
 * Contract for anything that reports a name as a string.
 */
package com.dradario.custoppromos;

public interface Functional$Named {
  String getName();
}
