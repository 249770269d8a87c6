package com.solvidex.activity.viewer;

import java.util.ArrayList;

/**
 * Keeps the list reference it was given, not a copy, and passes it to the activity's setTocResult
 * when run.
 */
class TocResultRunnable implements Runnable {
	final AndroidBridge bridge;
	final ArrayList tocList;

	TocResultRunnable(AndroidBridge androidBridge, ArrayList list) {
		bridge = androidBridge;
		tocList = list;
	}

	@Override
	public void run() {
		bridge.activity.setTocResult(tocList);
	}
}
