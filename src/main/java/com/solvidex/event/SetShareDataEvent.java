/*
 * Bus event carrying only the outcome string; unlike GetShareDataEvent, no server message travels
 * with it.
 */
package com.solvidex.event;

/**
 * Outcome of updating the share counters: EVENT_SUCCESS_SET_SHARE_DATA or
 * EVENT_FAIL_SET_SHARE_DATA.
 */
public class SetShareDataEvent {

    private final String message;

    public SetShareDataEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
