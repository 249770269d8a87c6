/*
 * Image loader callback for memo covers: once a bitmap loads, it resizes the ImageView so its
 * height follows the bitmap's aspect ratio at the existing layout width, then displays the bitmap.
 * Each URI is added to a synchronized list only on its first successful load; a null bitmap
 * changes nothing.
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

class MemoCoverListener extends SimpleImageLoadingListener {
    final MemoAdapter adapter;
    final List<String> loadedImageUrls = Collections.synchronizedList(new LinkedList<String>());

    MemoCoverListener(MemoAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if(loadedImage != null) {
            ImageView imageView = (ImageView) view;
            ViewGroup.LayoutParams params = imageView.getLayoutParams();

            float imgRatio = (float)loadedImage.getHeight() / (float)loadedImage.getWidth();
            // E.g. a 400x600 bitmap gives ratio 1.5; at width 120 the height becomes 180.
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
