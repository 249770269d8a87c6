package com.solvidex.activity.viewer;

import com.solvidex.server.JsHandler;

/**
 * When run, calls the page's AppSetPageInfo function in the bridge's web view through JsHandler,
 * with no arguments.
 */
class SetPageInfoRunnable implements Runnable {
	final AndroidBridge bridge;

	SetPageInfoRunnable(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public void run() {
		JsHandler.loadJavascript(bridge.webView, "AppSetPageInfo");
	}
}
