package com.solvidex.event;

/**
 * The sign-in was accepted.
 */
public class LoginSuccessEvent {
}
