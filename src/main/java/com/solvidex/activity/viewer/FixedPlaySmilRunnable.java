/*
 * Calls the activity's playSmil when run, so read-aloud can be started from a posted task.
 */
package com.solvidex.activity.viewer;

/**
 * Wraps playSmil so it can be posted as a Runnable.
 */
class FixedPlaySmilRunnable implements Runnable {
	final AndroidBridge bridge;

	FixedPlaySmilRunnable(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public void run() {
		bridge.activity.playSmil();
	}
}
