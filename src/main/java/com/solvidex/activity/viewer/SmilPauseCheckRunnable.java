package com.solvidex.activity.viewer;

import com.solvidex.server.JsHandler;

/**
 * When run, calls the page's isSmilPause and then isSmilPaused functions in the bridge's web view,
 * in that order.
 */
class SmilPauseCheckRunnable implements Runnable {
	final AndroidBridge bridge;

	SmilPauseCheckRunnable(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public void run() {
		JsHandler.loadJavascript(bridge.webView, "isSmilPause");
		JsHandler.loadJavascript(bridge.webView, "isSmilPaused");
	}
}
