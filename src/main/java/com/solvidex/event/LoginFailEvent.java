/*
 * Immutable bus event holding the failure type and the credentials that were tried. The subscriber
 * can run the offline check from the event alone without keeping them itself.
 */
package com.solvidex.event;

/**
 * The sign-in failed. EVENT_FAIL_RESPONSE_FROM_SERVER means the server refused the account; any
 * other type means it could not be asked, and the splash screen tries the offline check with the
 * given id and password.
 */
public class LoginFailEvent {

    private final String eventType;
    private final String userId;
    /**
     * Kept exactly as passed. The login form trims the id but never the password, so spaces in a
     * password reach the offline check unchanged.
     */
    private final String password;

    public LoginFailEvent(String eventType, String userId, String password) {
        this.eventType = eventType;
        this.userId = userId;
        this.password = password;
    }

    public String getEventType() {
        return eventType;
    }

    public String getUserId() {
        return userId;
    }

    public String getPassword() {
        return password;
    }
}
