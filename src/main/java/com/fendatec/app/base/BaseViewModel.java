package com.fendatec.app.base;

import androidx.lifecycle.ViewModel;

import e.b.u.b_2;

/**
 * Base view model that owns one disposables container, handled in onCleared before the superclass
 * call.
 */
public abstract class BaseViewModel extends ViewModel {

	protected final b_2 getDisposables() {
		return disposables;
	}

	private final b_2 disposables = new b_2();

	@Override
	protected void onCleared() {
        disposables.a();
        super.onCleared();
	}
}
