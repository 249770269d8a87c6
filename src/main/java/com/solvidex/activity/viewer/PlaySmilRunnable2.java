package com.solvidex.activity.viewer;

/**
 * Wraps playSmil so it can be posted as a Runnable.
 */
class PlaySmilRunnable2 implements Runnable {
	final AndroidBridge bridge;

	PlaySmilRunnable2(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public void run() {
		bridge.activity.playSmil();
	}
}
