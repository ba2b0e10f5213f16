/*
 * Holds one value and pushes it to registered observers. setValue stores the value, then notifies
 * every observer in registration order. setObserver adds an observer and hands it the current
 * value at once if one is set.
 */
package com.dradario.custoppromos;

import java.util.ArrayList;
import java.util.List;

/**
 * Thread safe is somebody uses it on only one thread.
 */
public class Functional$Observable<T> {
  T value;
  List<Functional$Observer<T>> observers;

  {
    observers = new ArrayList<>();
  }

  public Functional$Observable() {
    super();
  }

  public void setObserver(Functional$Observer<T> observer) {
    observers.add(observer);
    // A null value counts as unset, so the new observer gets nothing until setValue runs.
    if (value != null) {
      observer.onNext(value);
    }
  }

  public void setValue(T value) {
    this.value = value;
    for (Functional$Observer<T> observer : observers) {
      observer.onNext(value);
    }
  }
}
