package com.dradario.custoppromos.helper;

import rx.k;

@SuppressWarnings("unused")
public abstract class Callback<T> implements k<T> {

	/**
	 * Completion is ignored and final, so subclasses supply only onNext and onError.
	 */
	@Override
	public final void onCompleted() {
	}
}
