/*
 * Holds a table-of-contents row's title, page number and divider views, together with the adapter
 * that made it.
 */
package com.solvidex.activity.viewer.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class TocViewHolder {
	final TocAdapter adapter;
	TextView titleView;
	TextView percentView;
	ImageView bottomLine;

	TocViewHolder(TocAdapter adapter) {
		this.adapter = adapter;
	}
}
