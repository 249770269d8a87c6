package com.solvidex.activity.viewer;

class ChangeSmilPlayBtnRunnable implements Runnable {
	final AndroidBridge bridge;
	final String play_mode;

	ChangeSmilPlayBtnRunnable(AndroidBridge androidBridge, String play_mode) {
		bridge = androidBridge;
		this.play_mode = play_mode;
	}

	@Override
	public void run() {
		// The mode string is passed through unchanged.
		bridge.activity.changeSmilPlayBtn(play_mode);
	}
}
