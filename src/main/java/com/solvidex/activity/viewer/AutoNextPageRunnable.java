/*
 * One instance per posted page turn; cancel() sets a volatile flag that run() checks, and run()
 * also requires that read-aloud was started from the button.
 */
package com.solvidex.activity.viewer;

/**
 * Turns to the next page of a page without SMIL while read-aloud runs, unless cancelled first
 * (the next page's SMIL report cancels it). Posted to the main thread.
 */
class AutoNextPageRunnable implements Runnable {
	final AndroidBridge bridge;
	private volatile boolean cancelled = false;

	AutoNextPageRunnable(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	void cancel() {
		cancelled = true;
	}

	@Override
	public void run() {
		if (!cancelled && bridge.activity.isSmilPlayFromButton()) {
			bridge.activity.goNextPage();
		}
	}
}
