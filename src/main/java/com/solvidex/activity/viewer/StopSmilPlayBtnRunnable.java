package com.solvidex.activity.viewer;

/**
 * When run, calls the activity's stopSmilPlayBtn through the bridge, with no arguments.
 */
class StopSmilPlayBtnRunnable implements Runnable {
	final AndroidBridge bridge;

	StopSmilPlayBtnRunnable(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public void run() {
		bridge.activity.stopSmilPlayBtn();
	}
}
