@file:JvmName("RxOperators")

package com.fendatec.app.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** Kotlin form of RxExtensionsKt.plusAssign (a Java static Kotlin cannot import): `disposables += d`. */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
