package com.solvidex.activity.viewer;

class ShowSelectMarkerRunnable implements Runnable {
	final AndroidBridge bridge;
	final int left;
	final int top;
	final int right;
	final int bottom;
	final int startIndex;
	final int endIndex;
	final String showSelectMarkerFrom;
	final String showSelectMarkerTo;

	/**
	 * The top marker text becomes "from" and the bottom text becomes "to". The rectangle and index
	 * range are passed on in the same order.
	 */
	ShowSelectMarkerRunnable(AndroidBridge androidBridge, int left, int top, int right, int bottom, int startIndex, int endIndex,
			String txtSelectMarkerTop, String txtSelectMarkerBottom) {
		bridge = androidBridge;
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
		this.startIndex = startIndex;
		this.endIndex = endIndex;
		this.showSelectMarkerFrom = txtSelectMarkerTop;
		this.showSelectMarkerTo = txtSelectMarkerBottom;
	}

	@Override
	public void run() {
		bridge.activity.showSelectMarker(left, top, right, bottom, startIndex, endIndex,
				showSelectMarkerFrom, showSelectMarkerTo);
	}
}
