/*
 * No-op Functional$Disposable whose dispose does nothing; it backs the EMPTY constant.
 */
package com.dradario.custoppromos;

final class Functional$Disposable$1 implements Functional$Disposable {
  @Override
  public final void dispose() {}
}
