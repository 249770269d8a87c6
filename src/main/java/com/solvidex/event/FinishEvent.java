package com.solvidex.event;

/**
 * Closes the splash and book list screens.
 */
public class FinishEvent {
}
