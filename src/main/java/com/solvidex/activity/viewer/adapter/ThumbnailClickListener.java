/*
 * Sends the viewer to the thumbnail's play order, reaching both the activity and the thumbnail
 * through the runnable that bound this listener.
 */
package com.solvidex.activity.viewer.adapter;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {
	final ThumbnailClickBindRunnable runnable;

	ThumbnailClickListener(ThumbnailClickBindRunnable runnable) {
		this.runnable = runnable;
	}

	@Override
	public void onClick(View v) {
		runnable.task.adapter.activity.gotoPage(runnable.thumbnail.getPlayOrder());
	}
}
