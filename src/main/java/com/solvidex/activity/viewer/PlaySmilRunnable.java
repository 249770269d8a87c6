package com.solvidex.activity.viewer;

/**
 * Wraps playSmil so it can be posted as a Runnable.
 */
class PlaySmilRunnable implements Runnable {
	final AndroidBridge bridge;

	PlaySmilRunnable(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public void run() {
		bridge.activity.playSmil();
	}
}
