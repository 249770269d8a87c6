/*
 * Sizes a bookmark image view to the shape of the loaded bitmap once the image loader delivers it,
 * then shows the bitmap and records its URI.
 */
package com.solvidex.activity.viewer.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class BookmarkImageLoadingListener extends SimpleImageLoadingListener {
	final BookmarkAdapter adapter;
	final List<String> loadedUrls = Collections.synchronizedList(new LinkedList<String>());

	BookmarkImageLoadingListener(BookmarkAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			ImageView imageView = (ImageView) view;
			ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
			// Height keeps the bitmap's aspect ratio at the view's current width: a 200x300 bitmap
			// in a view 120 pixels wide gets a height of 180.
			layoutParams.height = (int) ((float) loadedImage.getHeight() / (float) loadedImage.getWidth() * layoutParams.width);
			imageView.setLayoutParams(layoutParams);
			imageView.setImageBitmap(loadedImage);
			// Each URI is stored once, however many times it loads.
			boolean firstDisplay = !loadedUrls.contains(imageUri);
			if (firstDisplay) {
				loadedUrls.add(imageUri);
			}
		}
	}
}
