/*
 * When run, calls playSmil on the activity held by the bridge; it keeps no state of its own.
 */
package com.solvidex.activity.viewer;

/**
 * Wraps playSmil so it can be posted as a Runnable.
 */
class ReflowPlaySmilRunnable implements Runnable {
	final AndroidBridge bridge;

	ReflowPlaySmilRunnable(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public void run() {
		bridge.activity.playSmil();
	}
}
