/*
 * Shows each thumbnail bitmap the image loader finishes with a short fade, records the URI the
 * first time it appears, and resizes the cell to the grid's column width. The owning adapter must
 * call setGridView before a load completes, because the resize reads the column width from that
 * grid.
 */
package com.solvidex.activity.viewer.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class GridImageLoadingListener extends SimpleImageLoadingListener {
	final ThumbnailListAdapter adapter;
	GridView gridView;
	final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

	GridImageLoadingListener(ThumbnailListAdapter adapter) {
		this.adapter = adapter;
	}

	public void setGridView(GridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			imageView.setImageBitmap(loadedImage);
			FadeInBitmapDisplayer.animate(imageView, 50);
			boolean firstDisplay = !loadedUrls.contains(imageUri);
			if (firstDisplay) {
				loadedUrls.add(imageUri);
			}

			// fit the image to the column width, keeping its aspect ratio
			int width = gridView.getColumnWidth();
			// Integer math keeps the aspect ratio: a column 200 pixels wide and a 400x600 bitmap
			// give a height of 300.
			int height = (int) (width * loadedImage.getHeight() / loadedImage.getWidth());
			imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
		}
	}
}
