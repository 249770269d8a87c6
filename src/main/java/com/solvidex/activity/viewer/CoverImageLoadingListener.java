/*
 * Sizes a cover ImageView once its image has loaded, then sets the bitmap as the view's
 * background. The size depends on screen orientation and the image's height-to-width ratio.
 * Landscape ties the width to the display width. Portrait fits the cover inside a box of fixed
 * height and padded display width. If loading produced no bitmap, only landscape gets a fallback
 * size.
 */
package com.solvidex.activity.viewer;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rhk.ebook.R;
import com.solvidex.utils.SDKVersionUtils;
import com.solvidex.utils.Utils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class CoverImageLoadingListener extends SimpleImageLoadingListener {

	final SubMenuHelper helper;

	CoverImageLoadingListener(SubMenuHelper subMenuHelper) {
		helper = subMenuHelper;
	}

	/**
	 * Synchronized, so adds from several loader callbacks are serialized; each URI is recorded
	 * once.
	 */
	final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(0, 0);

		if (loadedImage != null) {
			ImageView img = (ImageView) view;
			// Height over width, so multiplying a width by it gives the height that keeps the
			// image's proportions.
			float coverImageRate = (float) loadedImage.getHeight() / loadedImage.getWidth();
			if (Utils.getOrientation(helper.activity) == Configuration.ORIENTATION_LANDSCAPE) {
				// Width is a fixed fraction of the display width; the height is then derived from
				// the ratio.
				param.width = (int) (Utils.getDisplayWidth(helper.activity) * 0.31347962382445f);
				param.height = (int) (param.width * coverImageRate);
				param.gravity = Gravity.CENTER_VERTICAL;
			} else {
				int contentsCoverHeight = (int) helper.activity.getResources().getDimension(R.dimen.popup_sidemenu_contents_iv_cover_height);
				int displayContentsCoverWidth = (int) (Utils.getDisplayWidth(helper.activity) - helper.activity.getResources().getDimension(R.dimen.popup_sidemenu_contents_padding_side) * 2);

				// Uses the full box height if the width it implies fits; otherwise limits by
				// width. Example: a 600x900 image gives ratio 1.5; with height 300 the width would
				// be 200, and with 180 available, 200 is not below 180, so the result is 180 by
				// 270.
				if ((contentsCoverHeight / coverImageRate) < displayContentsCoverWidth) {
					param.width = (int) (contentsCoverHeight / coverImageRate);
					param.height = contentsCoverHeight;
				} else {
					param.width = displayContentsCoverWidth;
					param.height = (int) (displayContentsCoverWidth * coverImageRate);
				}
				param.gravity = Gravity.CENTER_HORIZONTAL;
			}
			img.setLayoutParams(param);
			SDKVersionUtils.setBackground(helper.activity, img, loadedImage);

			// The contains check keeps a URI from being added twice.
			boolean firstDisplay = !displayedImages.contains(imageUri);
			if (firstDisplay) {
				displayedImages.add(imageUri);
			}
		} else {
			ImageView img = (ImageView) view;
			// In portrait with no bitmap, the view keeps its current layout params. Example in
			// landscape: a display width of 1279 gives a width of 400 and a height of 584.
			if (Utils.getOrientation(helper.activity) == Configuration.ORIENTATION_LANDSCAPE) {
				param.width = (400 * Utils.getDisplayWidth(helper.activity)) / 1279;
				param.height = (int) (param.width * 1.46153846153846f);
				param.gravity = Gravity.CENTER_VERTICAL;
				img.setLayoutParams(param);
			}
		}
	}
}
