/*
 * Observer base that ignores completion; subclasses implement only onNext and onError.
 */
package com.dradario.custoppromos.helper;

import rx.Observer;

@SuppressWarnings("unused")
public abstract class Callback<T> implements Observer<T> {

	@Override
	public final void onCompleted() {
	}
}
