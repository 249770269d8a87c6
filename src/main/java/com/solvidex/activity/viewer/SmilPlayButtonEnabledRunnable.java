package com.solvidex.activity.viewer;

/**
 * When run, calls the activity's setSmilePlayButton with true then false as its two flags.
 */
class SmilPlayButtonEnabledRunnable implements Runnable {
	final AndroidBridge bridge;

	SmilPlayButtonEnabledRunnable(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public void run() {
		bridge.activity.setSmilePlayButton(true, false);
	}
}
