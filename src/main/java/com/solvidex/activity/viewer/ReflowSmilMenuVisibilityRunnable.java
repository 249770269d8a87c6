/*
 * Carries a visibility and a numeric mode taken at construction and, when run, passes them to the
 * activity's setSmilMenuVisibility.
 */
package com.solvidex.activity.viewer;

class ReflowSmilMenuVisibilityRunnable implements Runnable {
	final AndroidBridge bridge;
	final boolean visible;
	final int mode;

	ReflowSmilMenuVisibilityRunnable(AndroidBridge androidBridge, boolean visible, int mode) {
		bridge = androidBridge;
		this.visible = visible;
		this.mode = mode;
	}

	@Override
	public void run() {
		// Only mode 1 maps to true. Any other mode passes false.
		bridge.activity.setSmilMenuVisibility(visible, mode == 1);
	}
}
