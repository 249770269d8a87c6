/*
 * When run, appends a built thumbnail row to the adapter's parent layout; the adapter runs it on
 * the UI thread.
 */
package com.solvidex.activity.viewer.adapter;

import android.view.View;

class ThumbnailAddViewRunnable implements Runnable {
	final ThumbnailAdapter adapter;
	final View view;

	ThumbnailAddViewRunnable(ThumbnailAdapter adapter, View view) {
		this.adapter = adapter;
		this.view = view;
	}

	@Override
	public void run() {
		adapter.parentLayout.addView(view);
	}
}
