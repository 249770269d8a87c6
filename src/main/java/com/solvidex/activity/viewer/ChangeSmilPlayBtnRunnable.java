/*
 * Captures a status string at construction and hands it unchanged to the activity's
 * changeSmilPlayBtn when run.
 */
package com.solvidex.activity.viewer;

class ChangeSmilPlayBtnRunnable implements Runnable {
	final AndroidBridge bridge;
	final String status;

	ChangeSmilPlayBtnRunnable(AndroidBridge androidBridge, String status) {
		bridge = androidBridge;
		this.status = status;
	}

	@Override
	public void run() {
		bridge.activity.changeSmilPlayBtn(status);
	}
}
