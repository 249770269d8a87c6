package com.solvidex.activity.viewer;

class ShowSelectMarkerRunnable implements Runnable {
	final AndroidBridge bridge;
	final int left;
	final int top;
	final int right;
	final int bottom;
	final int startHeight;
	final int endHeight;
	final String startId;
	final String endId;

	/**
	 * The rectangle, the heights of the start and end markers and their two ids are passed on in
	 * the same order.
	 */
	ShowSelectMarkerRunnable(AndroidBridge androidBridge, int left, int top, int right, int bottom, int startHeight, int endHeight,
			String startId, String endId) {
		bridge = androidBridge;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.startHeight = startHeight;
		this.endHeight = endHeight;
		this.startId = startId;
		this.endId = endId;
	}

	@Override
	public void run() {
		bridge.activity.showSelectMarker(left, top, right, bottom, startHeight, endHeight,
				startId, endId);
	}
}
