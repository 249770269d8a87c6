/*
 * When run, clears AndroidBridge.pageTransitioning; the code that posts it decides how long the
 * window lasts.
 */
package com.solvidex.activity.viewer;

/**
 * Ends the page-transition window, after which SMIL stop and button reports count again.
 */
class PageTransitionResetRunnable implements Runnable {
	final AndroidBridge bridge;

	PageTransitionResetRunnable(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public void run() {
		bridge.pageTransitioning = false;
	}
}
