package com.solvidex.event;

/**
 * Runs the splash screen's start-up work (database, folders, viewer assets) off the main thread.
 */
public class SplashBackgroundEvent {
}
