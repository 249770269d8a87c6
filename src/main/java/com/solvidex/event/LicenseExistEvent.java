/*
 * Bus event carrying an outcome type string and, only for an existing licence, the licence id.
 */
package com.solvidex.event;

/**
 * Answer of the licence check of one book: EVENT_EXIST_LICENSE (with the licence id),
 * EVENT_NOT_EXIST_LICENSE or EVENT_FAIL_GET_LICENSE.
 */
public class LicenseExistEvent {

    private final String eventType;
    private final String licenseId;

    /**
     * Form for the not-exist and fail outcomes; getLicenseId then returns null.
     */
    public LicenseExistEvent(String eventType) {
        this(eventType, null);
    }

    public LicenseExistEvent(String eventType, String licenseId) {
        this.eventType = eventType;
        this.licenseId = licenseId;
    }

    public String getEventType() {
        return eventType;
    }

    public String getLicenseId() {
        return licenseId;
    }
}
