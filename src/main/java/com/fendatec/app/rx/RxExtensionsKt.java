/*
 * Lets a Disposable be added to a CompositeDisposable with a plusAssign call, so it is disposed
 * along with the composite; a null composite or disposable throws first.
 */
package com.fendatec.app.rx;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import kotlin.jvm.internal.Intrinsics;

public final class RxExtensionsKt {

    public static final void plusAssign(CompositeDisposable $this$plusAssign, Disposable disposable) {

        Intrinsics.checkParameterIsNotNull($this$plusAssign, "$this$plusAssign");

        Intrinsics.checkParameterIsNotNull(disposable, "disposable");

        $this$plusAssign.add(disposable);
    }
}
