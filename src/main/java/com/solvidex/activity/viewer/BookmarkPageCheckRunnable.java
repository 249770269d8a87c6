/*
 * Defers a call to the activity's bookmarkPageCheck, reached through the bridge, until this
 * runnable is run.
 */
package com.solvidex.activity.viewer;

class BookmarkPageCheckRunnable implements Runnable {
	final AndroidBridge bridge;

	BookmarkPageCheckRunnable(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public void run() {
		bridge.activity.bookmarkPageCheck();
	}
}
