/*
 * Keeps a thumbnail grid cell's image view so a recycled cell can reuse it.
 */
package com.solvidex.activity.viewer.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;

class ThumbnailListViewHolder {
	ImageView imageView;
	LinearLayout layout;
}
