@file:JvmName("RxExtensionsKt")

package com.fendatec.app.rx

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** `disposables += d`; Java callers reach it as RxExtensionsKt.plusAssign. */
operator fun CompositeDisposable.plusAssign(disposable: Disposable) {
    add(disposable)
}
