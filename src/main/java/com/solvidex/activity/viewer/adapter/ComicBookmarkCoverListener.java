/*
 * Image loader callback for comic bookmark covers: when a bitmap arrives, it sets the ImageView's
 * height so the image keeps its aspect ratio at the view's current layout width. It then shows the
 * bitmap and records each URI the first time it loads; a null bitmap leaves the view untouched.
 */
package com.solvidex.activity.viewer.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class ComicBookmarkCoverListener extends SimpleImageLoadingListener {
    final List<String> loadedImageUrls = Collections.synchronizedList(new LinkedList<String>());
    final ComicBookmarkAdapter adapter;

    ComicBookmarkCoverListener(ComicBookmarkAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if(loadedImage != null) {
            ImageView imageView = (ImageView) view;
            // The cast requires the cover's parent to be a RelativeLayout.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)imageView.getLayoutParams();

            float imgRatio = (float)loadedImage.getHeight() / (float)loadedImage.getWidth();
            // Example: a 600x900 bitmap gives ratio 1.5, so width 200 becomes height 300; the int
            // cast drops any fraction.
            params.height = (int)(imgRatio * (float)params.width);

            imageView.setLayoutParams(params);
            imageView.setImageBitmap(loadedImage);

            boolean firstDisplay = !loadedImageUrls.contains(imageUri);
            if (firstDisplay) {
                loadedImageUrls.add(imageUri);
            }
        }
    }
}
