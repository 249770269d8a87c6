/*
 * Holds a JSON array and, when run, passes it to the page's initSmilInfoForFixed function in the
 * bridge's web view through JsHandler.
 */
package com.solvidex.activity.viewer;

import com.solvidex.server.JsHandler;

import org.json.JSONArray;

class FixedSmilInfoRunnable implements Runnable {
	final AndroidBridge bridge;
	final JSONArray array;

	FixedSmilInfoRunnable(AndroidBridge androidBridge, JSONArray array) {
		bridge = androidBridge;
		this.array = array;
	}

	@Override
	public void run() {
		JsHandler.loadJavascript(bridge.webView, "initSmilInfoForFixed", array);
	}
}
