package com.fendatec.app;

/**
 * A screen that reports the time spent on one card (base/CardDurationActivity).
 */
public interface CardInfoReceiver {

    void setCardInfo(String icardNo, boolean checkDuration);

    /** The card's view time is sent when the screen pauses. */
    default void recordCardView(String icardNo) {
        setCardInfo(icardNo, true);
    }
}
