package com.fendatec.app.binding2;

import androidx.lifecycle.MutableLiveData;

public final class LiveDataKt {
    public static final <T> void notifyObserver(MutableLiveData<T> liveData) {
        // Passes the result of getValue() straight back into setValue() on the same object.
        liveData.setValue(liveData.getValue());
    }
}
