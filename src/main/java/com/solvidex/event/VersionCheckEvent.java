/*
 * Bus event naming one step of the version check by a type string. The server's update info is
 * attached only when the two-argument constructor is used.
 */
package com.solvidex.event;

import com.solvidex.rest.model.AutoUpdateInfoResult;

/**
 * A step of the splash screen's version check: EVENT_START, EVENT_NEXT_PROCESS, or EVENT_UPDATE
 * with the server's answer.
 */
public class VersionCheckEvent {

    private final String eventType;
    private final AutoUpdateInfoResult result;

    /**
     * Form for EVENT_START and EVENT_NEXT_PROCESS; getResult then returns null.
     */
    public VersionCheckEvent(String eventType) {
        this(eventType, null);
    }

    public VersionCheckEvent(String eventType, AutoUpdateInfoResult result) {
        this.eventType = eventType;
        this.result = result;
    }

    public String getEventType() {
        return eventType;
    }

    public AutoUpdateInfoResult getResult() {
        return result;
    }
}
