package com.solvidex.activity.viewer;

/**
 * When run, calls the activity's setSmilePlayButton with true for both flags.
 */
class SmilPlayButtonOnRunnable implements Runnable {
	final AndroidBridge bridge;

	SmilPlayButtonOnRunnable(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public void run() {
		bridge.activity.setSmilePlayButton(true, true);
	}
}
