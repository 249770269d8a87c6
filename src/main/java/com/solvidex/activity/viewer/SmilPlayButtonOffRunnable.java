package com.solvidex.activity.viewer;

/**
 * When run, calls the activity's setSmilePlayButton with false for both flags.
 */
class SmilPlayButtonOffRunnable implements Runnable {
	final AndroidBridge bridge;

	SmilPlayButtonOffRunnable(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public void run() {
		bridge.activity.setSmilePlayButton(false, false);
	}
}
