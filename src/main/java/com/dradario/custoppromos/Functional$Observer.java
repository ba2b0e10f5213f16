/*
 * Callback that receives each value a Functional$Observable publishes.
 */
package com.dradario.custoppromos;

public interface Functional$Observer<T> {
  void onNext(T value);
}
