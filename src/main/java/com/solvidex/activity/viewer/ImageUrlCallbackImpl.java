/*
 * Receives an image URL and shows it in the thumbnail ImageView through the app's image loader,
 * using helper's display options and load listener.
 */
package com.solvidex.activity.viewer;

import android.widget.ImageView;

class ImageUrlCallbackImpl implements StringCallback {
    final SubMenuHelper helper;
    final ImageView imageView;

    ImageUrlCallbackImpl(SubMenuHelper helper, ImageView thumbnail) {

        this.helper = helper;
        this.imageView = thumbnail;
    }

    @Override
    public void accept(String imgSrc) {
        // A null source is ignored and the view is left unchanged.
        if (imgSrc == null)
            return;

        helper.app.getImageLoader().displayImage(imgSrc, imageView, helper.imageOptions, helper.imageLoadListener);
    }
}
