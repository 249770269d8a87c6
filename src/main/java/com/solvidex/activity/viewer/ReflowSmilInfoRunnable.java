package com.solvidex.activity.viewer;

import com.solvidex.server.JsHandler;

import org.json.JSONArray;

/**
 * Holds a JSON array and, when run, passes it to the page's initSmilInfoForReflow function in the
 * bridge's web view through JsHandler.
 */
class ReflowSmilInfoRunnable implements Runnable {
	final AndroidBridge bridge;
	final JSONArray array;

	ReflowSmilInfoRunnable(AndroidBridge androidBridge, JSONArray array) {
		bridge = androidBridge;
		this.array = array;
	}

	@Override
	public void run() {
		JsHandler.loadJavascript(bridge.webView, "initSmilInfoForReflow", array);
	}
}
