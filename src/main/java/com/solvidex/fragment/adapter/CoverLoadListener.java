/*
 * Receives image-loader callbacks for one grid tile and acts only on a completed load that has a
 * bitmap, passing it with the tile's holder to the adapter's showCoverBitmap. Start, failure and
 * cancel change nothing, so a tile whose cover fails keeps whatever it showed before.
 */
package com.solvidex.fragment.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/** A loaded cover replaces the title on its tile, at the cover's own aspect ratio. */
class CoverLoadListener implements ImageLoadingListener {
    final BookGridAdapter adapter;
    final BookItemHolder holder;

    CoverLoadListener(BookGridAdapter adapter, BookItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (loadedImage != null) {
            adapter.showCoverBitmap(holder, loadedImage);
        }
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
