/*
 * Gives each ViewModel one CompositeDisposable that subclasses fill through getDisposables.
 * onCleared clears it, which disposes every subscription added while the ViewModel lived.
 */
package com.fendatec.app.base;

import androidx.lifecycle.ViewModel;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseViewModel extends ViewModel {

	protected final CompositeDisposable getDisposables() {
		return disposables;
	}

	private final CompositeDisposable disposables = new CompositeDisposable();

	@Override
	protected void onCleared() {
        disposables.clear();
        super.onCleared();
	}
}
