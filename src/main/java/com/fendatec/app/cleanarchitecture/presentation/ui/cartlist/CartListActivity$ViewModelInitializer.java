/*
 * A Kotlin no-argument function used as the initializer of a lazy value. When invoked, it asks
 * Koin for the CartListViewModel tied to the given lifecycle owner, passing on the optional
 * qualifier and parameter supplier. The three fields are set once in the constructor and only read
 * in invoke.
 */
package com.fendatec.app.cleanarchitecture.presentation.ui.cartlist;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

public final class CartListActivity$ViewModelInitializer extends Lambda implements Function0 {

    final LifecycleOwner owner;
    final org.koin.core.qualifier.Qualifier qualifier;
    final Function0 parameters;

    @Override
    public final ViewModel invoke() {
        LifecycleOwner owner = this.owner;
        org.koin.core.qualifier.Qualifier qualifier = this.qualifier;
        Function0 parameters = this.parameters;
        return org.koin.androidx.viewmodel.ext.android.LifecycleOwnerExtKt.getViewModel(owner, Reflection.getOrCreateKotlinClass(CartListViewModel.class), qualifier, parameters);
    }

    public CartListActivity$ViewModelInitializer(LifecycleOwner owner, org.koin.core.qualifier.Qualifier qualifier, Function0 parameters) {
        // The 0 is the lambda's arity: invoke takes no arguments.
        super(0);
        this.owner = owner;
        this.qualifier = qualifier;
        this.parameters = parameters;
    }
}
