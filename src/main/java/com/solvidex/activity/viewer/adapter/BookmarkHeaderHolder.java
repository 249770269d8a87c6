/*
 * Holds the header text view of a bookmark list row, together with the adapter that created it.
 */
package com.solvidex.activity.viewer.adapter;

import android.widget.TextView;

class BookmarkHeaderHolder {
	final BookmarkAdapter adapter;
	TextView headerView;

	BookmarkHeaderHolder(BookmarkAdapter adapter) {
		this.adapter = adapter;
	}
}
