package com.fendatec.app.util;

public class ConsumableValue<T> {

    private final T value;
    private boolean taken;

    public ConsumableValue(T value) {
        this.value = value;
    }


    /**
     * Returns the value the first time only; afterwards returns null.
     */
    public final T take() {
        if (this.taken) {
            return null;
        }
        this.taken = true;
        return this.value;
    }
}
