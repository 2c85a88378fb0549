package com.fendatec.app.binding2;

import androidx.lifecycle.q;

public final class LiveDataKt {
    public static final <T> void notifyObserver(q<T> liveData) {
        // Passes the result of a() straight back into b() on the same object.
        liveData.b(liveData.a());
    }
}
