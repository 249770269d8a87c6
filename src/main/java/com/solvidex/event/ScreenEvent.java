/*
 * Bus event carrying one flag, read through getWasScreenOn, telling whether the screen was on.
 */
package com.solvidex.event;

/**
 * The screen was switched on or off; the EPUB viewer stops read-aloud when it goes off.
 */
public class ScreenEvent {

    private final boolean wasScreenOn;

    public ScreenEvent(boolean wasScreenOn) {
        this.wasScreenOn = wasScreenOn;
    }

    public boolean getWasScreenOn() {
        return wasScreenOn;
    }
}
