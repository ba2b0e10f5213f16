/*
 * Contract for releasing something through dispose, with EMPTY as a shared instance that does
 * nothing.
 */
package com.dradario.custoppromos;

public interface Functional$Disposable {
  public static final Functional$Disposable EMPTY = new Functional$Disposable$1();

  void dispose();
}
