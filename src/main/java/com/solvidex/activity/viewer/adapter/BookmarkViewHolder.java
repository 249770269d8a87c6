/*
 * Keeps the views of one bookmark row (cover, title, subtitle, icon and container) so that a
 * recycled row can reuse them.
 */
package com.solvidex.activity.viewer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class BookmarkViewHolder {
	final BookmarkAdapter adapter;
	ImageView coverView;
	TextView titleView;
	TextView subtitleView;
	ImageView iconView;

	LinearLayout container;

	BookmarkViewHolder(BookmarkAdapter adapter) {
		this.adapter = adapter;
	}
}
