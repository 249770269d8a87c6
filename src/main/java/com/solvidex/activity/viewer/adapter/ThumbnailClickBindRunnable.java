/*
 * Makes the load task's thumbnail image jump to this thumbnail's page when tapped; the task posts
 * this runnable to the UI thread from its background work.
 */
package com.solvidex.activity.viewer.adapter;

import com.solvidex.model.Thumbnail;

class ThumbnailClickBindRunnable implements Runnable {
	final ThumbnailLoadTask task;
	final Thumbnail thumbnail;

	ThumbnailClickBindRunnable(ThumbnailLoadTask task, Thumbnail thumbnail) {
		this.task = task;
		this.thumbnail = thumbnail;
	}

	@Override
	public void run() {
		task.thumbnailImage.setOnClickListener(new ThumbnailClickListener(this));
	}
}
