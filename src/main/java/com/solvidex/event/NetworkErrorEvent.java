package com.solvidex.event;

/**
 * A server could not be reached.
 */
public class NetworkErrorEvent {
}
