/*
 * Contract for a type that starts and stops playback and reports whether it is playing.
 */
package com.fendatec.app.icard.adapter.holder;

public interface CardPlayer {
    void stop();

    void start();

    public boolean isPlaying();
}
