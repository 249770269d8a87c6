/*
 * Runs script in the web view that reads the page's selection tool position and adds the current
 * page's vertical and direction values. It sends the result back to android.SetSelectToolPos.
 */
package com.solvidex.activity.viewer;

class SelectToolPosRunnable implements Runnable {
	final AndroidBridge bridge;

	SelectToolPosRunnable(AndroidBridge androidBridge) {
		bridge = androidBridge;
	}

	@Override
	public void run() {
		bridge.webView.loadUrl("javascript:"
				+ "var t = JSON.parse(SetSelectToolPos());" + "t['v'] = CUR_PAGE_VERTICAL;"
				+ "t['d'] = CUR_PAGE_DIR;" + "android.SetSelectToolPos(JSON.stringify(t))");
	}
}
