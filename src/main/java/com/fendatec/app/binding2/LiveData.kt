@file:JvmName("LiveDataKt")

package com.fendatec.app.binding2

import androidx.lifecycle.MutableLiveData

/** Kotlin form of LiveDataKt.java (which Kotlin callers cannot import as an extension): sets the value again so observers run. */
fun <T> MutableLiveData<T>.notifyObserver() {
    value = value
}
